package ir.tapsell.sdk.models.ad;

import java.io.Serializable;

/**
 * The video of an interstitial ad: its status (1 when ready) and its source.
 */
public class InterstitialMedia implements Serializable {
    /**
     * Boxed, so a status that was never set is null rather than 0.
     */
    private Integer status;
    private String source;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
