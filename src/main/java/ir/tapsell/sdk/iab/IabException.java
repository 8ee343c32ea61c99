package ir.tapsell.sdk.iab;

/**
 * A failed in-app billing operation, with its result (the response code's message).
 */
public class IabException extends Exception {
    /**
     * Holds the same response code and message the exception carries, as an IabResult.
     */
    IabResult result;

    public IabException(int response, String message) {
        this(response, message, null);
    }

    public IabException(int response, String message, Exception cause) {
        super(message, cause);
        this.result = new IabResult(response, message);
    }
}
