/*
 * Holds one video suggestion together with playback and display flags, a nullable rank and a
 * position, as plain mutable state written and read through paired setters and getters. No method
 * checks the values or links them to one another.
 */
package ir.tapsell.sdk.models.suggestion;

import ir.tapsell.sdk.models.ad.VideoSuggestion;

import java.io.Serializable;

public class FlaggedAdSuggestion extends AdSuggestionHolder<VideoSuggestion> implements Serializable {
    private VideoSuggestion adSuggestion;
    private boolean skippable;
    private boolean completed;
    private boolean muted;
    private boolean closeable;
    private boolean visible;
    private boolean rewarded;
    /**
     * Boxed so that null can mean no rank has been assigned, unlike position, which defaults to 0.
     */
    private Integer rank;
    private int position;

    /**
     * A new holder is closeable and visible, with every other flag false, rank null and position
     * 0. It therefore reads as shown and dismissable but not yet skippable, completed, muted or
     * rewarded.
     */
    public FlaggedAdSuggestion() {
        skippable = false;
        completed = false;
        muted = false;
        closeable = true;
        visible = true;
        rewarded = false;
        rank = null;
        position = 0;
    }

    @Override
    public void setAdSuggestion(VideoSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }

    // The placeholder flag is accepted but not stored.
    public void setPlaceholder(boolean placeholder) {
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * The dismissable argument is stored as the closeable flag that isCloseable returns.
     */
    public void setCloseable(boolean dismissable) {
        this.closeable = dismissable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }


    @Override
    public VideoSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isCompleted() {
        return completed;
    }

    public Integer getRank() {
        return rank;
    }

    public int getPosition() {
        return position;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRewarded() {
        return rewarded;
    }

}
