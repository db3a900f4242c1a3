package com.zalrivik.truelysell.utils;

import android.content.Context;

import com.zalrivik.truelysell.datamodel.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a request and hands its outcome to the screen: onSuccess when the response header says so,
 * onResponseFailure with the parsed reply when the server refused, onRequestFailure when no reply came.
 * The progress dialog is closed in every case.
 */
public class RetrofitHandler {

    public interface RetrofitResHandler {
        void onSuccess(Object myRes, boolean isLoadMore, String responseType);

        void onResponseFailure(Object myRes, boolean isLoadMore, String responseType);

        void onRequestFailure(Object myRes, boolean isLoadMore, String responseType);
    }

    public static <T> void executeRetrofit(Context context, Call<T> call, final String responseType,
                                           final RetrofitResHandler handler, final boolean isLoadMore) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The dialog closes before any handler runs, so a handler may open a new one for
                // its next request.
                ProgressDlg.dismissProgressDialog();
                T body = response.body();
                if (!response.isSuccessful()) {
                    // A non-2xx status lands here with the HTTP status message as a String, not a
                    // parsed body.
                    handler.onRequestFailure(response.message(), isLoadMore, responseType);
                } else if (body instanceof BaseResponse && ((BaseResponse) body).getResponseHeader() != null
                        && !((BaseResponse) body).getResponseHeader().isSuccess()) {
                    // Only a BaseResponse whose header says failure comes here. A missing header
                    // counts as success.
                    handler.onResponseFailure(body, isLoadMore, responseType);
                } else {
                    // A 2xx reply with no body arrives here as null.
                    handler.onSuccess(body, isLoadMore, responseType);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                ProgressDlg.dismissProgressDialog();
                // Here myRes is the Throwable.
                handler.onRequestFailure(t, isLoadMore, responseType);
            }
        });
    }
}
