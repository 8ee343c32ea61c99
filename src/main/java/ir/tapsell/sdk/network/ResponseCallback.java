package ir.tapsell.sdk.network;

import retrofit2.Call;

/**
 * The answer to a request to the ad server: a success, an error the server gave, or a failure to reach it.
 */
public interface ResponseCallback<T, E> {
    void onSuccess(Call<T> call, T response);

    /**
     * An answer the server gave arrives here as E; onFailure covers requests that got no answer at
     * all.
     */
    void onServerError(Call<T> call, E error);

    void onFailure(Call<T> call, Throwable t);
}
