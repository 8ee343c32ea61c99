/*
 * Stand-in for the Tapsell ad service's request options: the cache type of the ad.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.b;

public class TapsellAdRequestOptions {
    public static final b CACHE_TYPE_STREAMED = new b("STREAMED");
    public static final b CACHE_TYPE_CACHED = new b("CACHED");

    private b cacheType = CACHE_TYPE_STREAMED;

    public void setCacheType(b cacheType) {
        this.cacheType = cacheType;
    }

    public b getCacheType() {
        return cacheType;
    }
}
