/*
 * Declares the registration contract. The view supplies only a login type. The presenter exposes
 * login, register and email-check calls as observables for the view to subscribe to, plus helpers
 * that build the terms text, judge a login result, name the register event and return a list of
 * string options.
 */
package com.lorrenia.quasato.user.login;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.user.model.CheckEmailModel;
import com.lorrenia.quasato.user.model.LoginModel;
import com.lorrenia.quasato.user.model.LoginResultModel;
import com.lorrenia.quasato.user.model.RegisterModel;

import io.reactivex.Observable;

import java.util.List;

public final class RegisterContract {
   public interface RegisterView extends BaseView {
      /**
       * RegisterPresenterImpl.isLoginSuccess passes this value to UserManager and uses 0 when no
       * view is attached.
       */
      int getLoginType();
   }

   public abstract static class RegisterPresenter extends BasePresenter<RegisterView> {
      public abstract Observable<LoginResultModel> loginWithModel(LoginModel loginModel);

      public abstract Observable<LoginResultModel> registerWithModel(RegisterModel registerModel);

      public abstract Observable<CheckEmailModel> checkEmail2(String emailToken);

      public abstract CharSequence buildSignUpTerms(RegisterPresenterImpl.TermsListener listener);

      public abstract boolean isLoginSuccess(LoginResultModel model);

      public abstract String getRegisterEventName(RegisterModel registerModel);

      public abstract List<String> getLoginOptions();
   }
}
