/*
 * Abstract serializable wrapper that pairs one ad suggestion, typed by a subclass, with display
 * state.
 */
package ir.tapsell.sdk.models.suggestion;

import ir.tapsell.sdk.models.ad.AdSuggestion;

import java.io.Serializable;

public abstract class AdSuggestionHolder<T extends AdSuggestion> implements Serializable {
    public abstract T getAdSuggestion();
    public abstract void setAdSuggestion(T adSuggestion);
}
