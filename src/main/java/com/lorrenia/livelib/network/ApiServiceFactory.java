/*
 * Supplies the lazy initializer for the live API. Its invoke method is the Kotlin zero-argument
 * function entry point, and it builds an ApiService through HttpClientFactory's builder, with
 * App.INSTANCE passed as the Context.
 */
package com.lorrenia.livelib.network;

import android.content.Context;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.HttpClientFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiServiceFactory extends Lambda implements Function0 {
   public static final ApiServiceFactory instance = new ApiServiceFactory();

   ApiServiceFactory() {
      super(0);
   }

   public final ApiService createService() {
      return new HttpClientFactory.ApiServiceBuilder((Context)App.INSTANCE).create(ApiService.class);
   }

   @Override
   public Object invoke() {
      return this.createService();
   }
}
