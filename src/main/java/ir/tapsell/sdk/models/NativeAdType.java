package ir.tapsell.sdk.models;

/**
 * What a native ad offers: content to read, or an app to install.
 */
public enum NativeAdType {
    /**
     * The ad models are Serializable, and enums serialize by name, so renaming a constant breaks
     * reading back stored ads.
     */
    CONTENT, INSTALL
}
