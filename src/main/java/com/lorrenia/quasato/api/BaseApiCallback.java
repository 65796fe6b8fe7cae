/*
 * Merges Retrofit responses and failures into one string-based error path.
 */
package com.lorrenia.quasato.api;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.common.ToastHelper;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 重新定义onError, 合并onFailure及ResponseFailure的情形
 */
public abstract class BaseApiCallback<T> implements Callback<T> {

  public BaseApiCallback() {
  }

  /**
   * A non-null body always counts as success, whatever the status. An error body goes to onError
   * as "code:message". A null body with no error body succeeds only for 200, 201, 204 or 304, and
   * errors otherwise.
   */
  @Override
  public void onResponse(Call<T> call, retrofit2.Response<T> response) {
    LogUtils2.debugLog("\u3010 SUCCESS : "+call.request().url()+" \u3011");
    if (response != null) {
      T body = response.body();
      ResponseBody errorBody = response.errorBody();
      if (body != null) {
        LogUtils2.debugLog("CALLBACK SUCCESS BODY ===== "+body.toString());
        onSuccess(body);
      } else if(errorBody != null) {
        try {
          String errorMsg = errorBody.string();
          if (errorMsg != null && errorMsg.indexOf("<html>") == -1) { //不打印html内容
            LogUtils2.debugLog("===errormsg=="+errorMsg);
          }
          // Each error path calls these three in this order: onError, onErrorHandled, then
          // onErrorWithRequest with the same message and the request.
          onError(response.code()+":" + ToastHelper.parseErrorMessage(errorMsg));
          onErrorHandled();
          onErrorWithRequest(response.code()+":" + ToastHelper.parseErrorMessage(errorMsg), call.request());
        } catch (IOException e) {
          e.printStackTrace();
          onError(response.code()+":" + "error code");
          onErrorHandled();
          onErrorWithRequest(response.code()+":" + "error code", call.request());
        }
      } else {
        if (response.code() == 200 || response.code() == 201 || response.code() == 204 || response.code() == 304) {
          LogUtils2.debugLog("CALLBACK NULL BODY RIGHT CODE==== ");
          onSuccess(body);
        } else {
          LogUtils2.debugLog("CALLBACK NULL BODY ERROR CODE==== ");
          onError(response.code()+":" + "error code");
          onErrorHandled();
          onErrorWithRequest(response.code()+":" + "error code", call.request());
        }
      }
    } else {
      // A missing response is reported with the code -1.
      LogUtils2.debugLog("CALLBACK NULL RESPONSE ==== ");
      onError("-1:response is null");
      onErrorHandled();
      onErrorWithRequest("-1:response is null", call.request());
    }
  }

  @Override
  public void onFailure(Call<T> call, Throwable t) {
    // Also treats any failure whose message names java.net or javax.net as a network error, in
    // addition to IOException and HttpException.
    if (t instanceof IOException || t instanceof HttpException //无网络
        || (t.getMessage() != null && (t.getMessage().contains("java.net") || t.getMessage().contains("javax.net")))) {
      onNetworkError();
    }
    // Every failure reports "-2:on failure" to onError, after onNetworkError if that matched.
    // onErrorHandled is not called on this path. onErrorWithRequest also gets the exception class
    // and message.
    onError("-2:on failure");
    onErrorWithRequest("-2:on failure_"+t.getClass().getName() + ":" + t.getMessage(), call.request());
  }

  /**
   * Optional hooks with empty bodies; subclasses override only the ones they need.
   */
  public void onNetworkError() {

  }

  public void onErrorHandled() {

  }

  public abstract void onSuccess(T t);

  public abstract void onError(String message);

  public void onErrorWithRequest(String message, Request request) {

  }
}
