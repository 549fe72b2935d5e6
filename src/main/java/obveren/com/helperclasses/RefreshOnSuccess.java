/*
 * Reports how a delete request for one list row turned out: a successful body makes the listener
 * refresh that row's position, and any other answer or a failed call shows a short toast.
 */
package obveren.com.helperclasses;

import android.content.Context;
import android.widget.Toast;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a row's delete: on success the list asks for a refresh, else the error shows.
 */
public class RefreshOnSuccess implements Callback<PostResponse> {
    private final Context context;
    private final CallBackRefreshAdapter listener;
    private final int position;

    public RefreshOnSuccess(Context context, CallBackRefreshAdapter listener, int position) {
        this.context = context;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
        // A null body, which Retrofit gives for a non-2xx answer, counts as failure, so it falls
        // to the server-error toast instead of a refresh.
        if (response.body() != null && response.body().isSuccess()) {
            listener.onRefresh(position);
        } else {
            Toast.makeText(context, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<PostResponse> call, Throwable t) {
        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
