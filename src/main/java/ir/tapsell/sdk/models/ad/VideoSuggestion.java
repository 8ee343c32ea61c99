/*
 * A concrete, serializable AdSuggestion with no members of its own.
 */
package ir.tapsell.sdk.models.ad;

public class VideoSuggestion extends AdSuggestion {
}
