/*
 * Declares the email login contract: the presenter takes password-reset and email-login requests,
 * and reports back to its view through a result flag and a loading flag.
 */
package com.lorrenia.quasato.user.login;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;

public abstract class LoginContract {
   public abstract static class LoginPresenter extends BasePresenter<LoginContract.LoginView> {
      public abstract void sendPasswordReset(String email);

      public abstract void loginWithEmail(String email, String password);
   }

   public interface LoginView extends BaseView {
      void onLoginResult(boolean success);

      void setLoading(boolean loading);
   }
}
