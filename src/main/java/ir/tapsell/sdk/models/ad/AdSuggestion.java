package ir.tapsell.sdk.models.ad;

import java.io.Serializable;

/**
 * One ad that the ad server suggests for a zone.
 */
public abstract class AdSuggestion implements Serializable {
}
