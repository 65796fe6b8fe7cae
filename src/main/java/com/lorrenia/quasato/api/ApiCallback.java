/*
 * Adapts Retrofit's Callback into three abstract outcomes. A 2xx response goes to onSuccess,
 * another status goes to onError with its code and message, and a transport failure goes to
 * onRequestFailure. Both Retrofit entry points are final, so subclasses only supply the three
 * handlers. A null response triggers none of them.
 */
package com.lorrenia.quasato.api;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.publish.upload.RequestSnapshot;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        LogUtils2.debug("ApiCallback" , "onResponse: " + call.request().url());
        LogUtils2.debug("ApiCallback" , "headers" + (response != null ? JsonUtils.toJson(response.headers()) : ""));

        if (response != null) {
            // On a successful response the body can still be null, for example on 204, and it is
            // passed on as it is.
            T body = response.body();
            if (response.isSuccessful()) {
                LogUtils2.debug("ApiCallback" ,  "  response: successful ...");
                onSuccess(body);
            }
            else {
                int errorCode = response.code();
                String errorMsg = "";
                // If the error body cannot be read, the message stays empty rather than failing
                // the callback.
                try {
                    errorMsg = response.errorBody().string();
                }
                catch (Exception e) {
                }

                // Appends a fixed separator and a JSON snapshot of the request, so the handler
                // receives the server text and the request details in one string.
                errorMsg = errorMsg + "deadbeaf" + JsonUtils.toJson(new RequestSnapshot(call.request()));

                LogUtils2.debug("ApiCallback" ,  "  response: failed ...");
                LogUtils2.debug("ApiCallback" , "  response code: " + errorCode);
                LogUtils2.debug("ApiCallback" ,  "  response error message: " + errorMsg);

                onError(errorCode, errorMsg);
            }
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        LogUtils2.debug("ApiCallback" ,  "onFailure: " + call.request().url());
        // Transport failures are handed on unchanged with the call, so the subclass decides how to
        // treat them.
        onRequestFailure(call, t);
    }

    public abstract void onSuccess(T t);

    public abstract void onError(int code, String errorMsg);

    public abstract void onRequestFailure(Call<T> call, Throwable t);
}
