/*
 * Reports a typed Retrofit response, a failure message or a retry answer.
 */
package obveren.com.CallBackListeners;

import retrofit2.Response;

public interface CallBackApi<T> {
    void onSuccess(Response<T> response);

    void onFailure(String error);

    void onRetryYes();

    void onRetryNo();
}
