/*
 * Sends two of the server's writes and routes each answer to a CallBackApi. A body that is a
 * PostResponse reporting success goes to onSuccess. Anything else, including a transport failure,
 * goes to failed. failed reports the message through onFailure, then shows a dialog whose Yes and
 * No buttons call onRetryYes and onRetryNo, so the caller decides what a retry does. The context
 * supplies the strings and hosts the dialog, so it must be able to show a support-library
 * AlertDialog.
 */
package obveren.com.helperclasses;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;
import java.util.Map;

import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;
import obveren.com.director.R;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls whose failure is reported to the caller and then offered for a retry.
 */
public class ApiCalls<T> {
    private final Context context;

    public ApiCalls(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public void apiSaveMilestoneEvaluation(Map<String, String> fields, CallBackApi<T> callBack) {
        // The cast through raw Call is unchecked, so the caller's T has to be this endpoint's own
        // response type, EvaluationResponse. Otherwise onSuccess hands over a body whose type
        // differs from what T claims.
        enqueue((Call<T>) (Call) RestClient.get().saveMilestoneEvaluation(CreativeApp.getInstance().AUTH_KEY, fields), callBack);
    }

    @SuppressWarnings("unchecked")
    public void apiEditDailyReport(List<MultipartBody.Part> files, Map<String, RequestBody> fields, CallBackApi<T> callBack) {
        enqueue((Call<T>) (Call) RestClient.get().editDailyReport(CreativeApp.getInstance().AUTH_KEY, files, fields), callBack);
    }

    private void enqueue(Call<T> call, final CallBackApi<T> callBack) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                // An HTTP error status gives a null body, which is reported with the app's
                // server-error text. A body that parses but reports success false, or is no
                // PostResponse at all, is reported with the failed string instead.
                if (body instanceof PostResponse && ((PostResponse) body).isSuccess()) {
                    callBack.onSuccess(response);
                } else {
                    failed(body == null ? CreativeApp.getInstance().SERVER_ERROR : context.getString(R.string.failed), callBack);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                failed(t.getMessage(), callBack);
            }
        });
    }

    private void failed(String error, final CallBackApi<T> callBack) {
        // onFailure runs before the dialog is shown; the user's retry choice arrives later as a
        // second, separate callback.
        callBack.onFailure(error);
        new AlertDialog.Builder(context)
                .setMessage(error + "\n" + context.getString(R.string.retry))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onRetryYes();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onRetryNo();
                    }
                })
                .show();
    }
}
