package ir.tapsell.sdk.models.responses;

/**
 * The error body the ad server answers with.
 */
public class ErrorModel {
    /**
     * Package-private with no accessor, so only code in this package reads it.
     */
    String message;
}
