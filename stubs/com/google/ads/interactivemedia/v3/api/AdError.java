/*
 * Stand-in for the Google IMA SDK (not on a registry these machines reach): an ad error.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
