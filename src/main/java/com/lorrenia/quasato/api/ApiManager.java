/*
 * Builds the Retrofit service behind the app's API calls and exposes a typed request for user
 * profiles. init creates the service through the framework's builder, so init has to run before
 * getUserProfile can use apiService.
 */
package com.lorrenia.quasato.api;

import android.content.Context;

import com.lorrenia.framework.network.BaseApiManager;
import com.lorrenia.framework.network.HttpClientFactory;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.bean.UserProfileBean;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class ApiManager extends BaseApiManager {

  private static final String TAG = ApiManager.class.getSimpleName();

  private ApiService apiService;

  public ApiManager(Context context) {
    super(context);
  }

  @Override
  public void init(Context context) {
    // The anonymous builder overrides configureClient only to return the OkHttp builder unchanged;
    // the service is created with the QUIC protocol.
    apiService = new HttpClientFactory.ApiServiceBuilder(context) {

      @Override
      public OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {
        return builder;
      }
    }.create(ApiService.class, Protocol.QUIC);
  }

  /**
   * Fills two extra request values from ToastHelper and returns the service's Observable
   * unsubscribed.
   */
  public Observable<UserProfileBean> getUserProfile(String userId) {
    return apiService.getUserProfile(ToastHelper.getProfileRequestParam(), ToastHelper.getProfileRequestExtra(), userId);
  }
}
