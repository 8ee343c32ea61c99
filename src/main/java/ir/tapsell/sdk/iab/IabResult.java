/*
 * Turns a billing response code and optional text into one readable message, using
 * StoreBillingClient.describeResponse for the code's label.
 */
package ir.tapsell.sdk.iab;

/**
 * Result of IAB operation, holding a readable message
 */
public class IabResult {

    String message;

    public IabResult(int response, String message) {
        // A null or whitespace-only message yields just the label, e.g. response 3 gives
        // "3:Billing Unavailable".
        if (message == null || message.trim().length() == 0) {
            this.message = StoreBillingClient.describeResponse(response);
        } else {
            this.message = message + " (response: " + StoreBillingClient.describeResponse(response) + ")";
        }
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "TapsellIabResult: " + getMessage();
    }
}
