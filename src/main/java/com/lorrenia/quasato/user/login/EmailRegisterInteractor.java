/*
 * Builds an email-mode registration request from an address, an email token and a password. It
 * returns the register call from UserApi.userHelper with the io-to-main transformer applied, and
 * leaves subscribing to the caller.
 */
package com.lorrenia.quasato.user.login;

import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.user.UserApi;
import com.lorrenia.quasato.user.model.LoginResultModel;
import com.lorrenia.quasato.user.model.RegisterModel;

import io.reactivex.Observable;

public final class EmailRegisterInteractor extends EmailRegisterContract.EmailRegisterPresenter {
   @Override
   public Class<?> getViewClass() {
      return EmailRegisterContract.EmailRegisterView.class;
   }

   @Override
   public Observable<LoginResultModel> registerByEmail(String email, String emailToken, String password) {
      RegisterModel registerModel = new RegisterModel();
      registerModel.emailAddress = email;
      registerModel.password = password;
      registerModel.token = emailToken;
      // The mode string "email" is the same key that RegisterPresenterImpl.getRegisterEventName
      // maps to its email register event name.
      registerModel.mode = "email";
      Observable<LoginResultModel> observable = UserApi.userHelper.register(registerModel).compose(CacheTransformers.getIoToMainTransformer());
      return observable;
   }
}
