/*
 * A concrete, serializable AdSuggestion that declares no members of its own.
 */
package ir.tapsell.sdk.models.ad;

public class InterstitialSuggestion extends AdSuggestion {
}
