package ir.tapsell.sdk.models;

/**
 * The SDK configuration the ad server delivers.
 */
public class SdkConfig {
    /**
     * Defaults to true when nothing sets it.
     */
    private boolean iabReportEnabled = true;

    public boolean isIabReportEnabled() {
        return iabReportEnabled;
    }
}
