/*
 * Stand-in for the Tapsell ad service's cache type (named b in its SDK).
 */
package ir.tapsell.sdk.models;

public final class b {
    private final String name;

    public b(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
