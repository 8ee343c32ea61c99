package ir.tapsell.sdk.models.ad;

import java.io.Serializable;

/**
 * An image or video of a native ad.
 */
public class NativeMedia implements Serializable {
    /**
     * Null until set; only the address is kept here.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
