/*
 * Stand-in for the Google IMA SDK (not on a registry these machines reach): its settings.
 */
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
    private String language = "en";

    public void setLanguage(String language) {
        this.language = language;
    }
}
