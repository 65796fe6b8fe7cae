/*
 * Runs the email login and password-reset requests for a LoginView. Each public method checks its
 * inputs, sends the request through the io-to-main transformer and handles the answer in an
 * ApiObserver. Success and failure show toasts, send an event log and, where a view is still
 * attached, update it. Failure toasts prefer the server message and fall back to a local string
 * chosen by the error code. The view is looked up on each callback, so callbacks that arrive after
 * it detaches skip the view update.
 */
package com.lorrenia.quasato.user.login;

import android.text.TextUtils;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserApi;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.EmailBean;
import com.lorrenia.quasato.user.model.LoginModel;
import com.lorrenia.quasato.user.model.LoginResultModel;
import com.lorrenia.quasato.user.network.HttpClient;

import io.reactivex.Observer;

import java.util.Arrays;

public final class LoginPresenterImpl extends LoginContract.LoginPresenter {
   @Override
   public Class<?> getViewClass() {
      return LoginContract.LoginView.class;
   }

   @Override
   public void sendPasswordReset(String email) {
      // An empty or null address sends nothing, shows no toast and leaves the view's loading flag
      // untouched.
      if(!TextUtils.isEmpty(email)) {
         HttpClient.API.getInstance().forgetPassword(new EmailBean(email)).compose(CacheTransformers.getIoToMainTransformer()).subscribe((Observer)(new ApiObserver<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 model) {
               String toastText = ResourceUtils.getString(R.string.Send_a_success);
               ToastUtilsKt.showToast(toastText);
               EventLogger.getInstance().sendLog("login_page_mail_forgotpassword", "request", "resend", null, CollectionUtils.mapOf("result", "success"));
            }

            @Override
            public void onFinish() {
               LoginContract.LoginView view = LoginPresenterImpl.this.getView();
               if(view != null) {
                  view.setLoading(false);
               }

            }

            @Override
            public void onFailure(int code, String message) {
               // The server message wins when present, and only a null message falls back to a
               // string picked by code, so an empty message is still shown as is.
               String toastText;
               switch(code) {
               case 102031:
                  toastText = message;
                  if(message == null) {
                     toastText = ResourceUtils.getString(R.string.Please_enter_a_valid_email_address);
                  }

                  ToastUtilsKt.showToast(toastText);
                  break;
               case 103001:
                  toastText = message;
                  if(message == null) {
                     // Fills the need-register string with the localised Sign Up label as its one
                     // argument.
                     toastText = ResourceUtils.getFormattedString(R.string.user_email_need_register, new Object[]{ResourceUtils.getString(R.string.Sign_Up)});
                  }

                  ToastUtilsKt.showToast(toastText);
                  break;
               default:
                  toastText = message;
                  if(message == null) {
                     toastText = ResourceUtils.getString(R.string.tip_unknown_error);
                  }

                  ToastUtilsKt.showToast(toastText);
               }

               EventLogger eventLogger = EventLogger.getInstance();
               // Formats one argument, so code 103001 logs the result "failed: 103001". The log
               // goes out for every failure, after the toast.
               Object[] logParams = new Object[]{"result", String.format("failed: %s", Arrays.copyOf(new Object[]{String.valueOf(code)}, 1))};
               eventLogger.sendLog("login_page_mail_forgotpassword", "request", "resend", null, CollectionUtils.mapOf(logParams));
            }

            @Override
            public void onNetworkError() {
               // Network errors show a toast but send no event log.
               String toastText = ResourceUtils.getString(R.string.network_error);
               ToastUtilsKt.showToast(toastText);
            }
         }));
      }

   }

   @Override
   public void loginWithEmail(String email, String password) {
      // Both fields must be non-empty; otherwise no request is made and the view is not told.
      if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            // The last two constructor arguments are null for email login.
            LoginModel loginModel = new LoginModel("email", email, password, null, null);
         UserApi.userHelper.login(loginModel).compose(CacheTransformers.getIoToMainTransformer()).subscribe((Observer)(new ApiObserver<LoginResultModel>() {
            @Override
            public void onSuccess(LoginResultModel resultModel) {
               // UserManager.handleLoginResult decides success with the fixed type 4. When it
               // returns false, the view gets no result and no event is logged.
               if(UserManager.INSTANCE.handleLoginResult(resultModel, 4)) {
                  LoginContract.LoginView view = LoginPresenterImpl.this.getView();
                  if(view != null) {
                     view.onLoginResult(true);
                  }

                  EventLogger.getInstance().sendLog("login_page_mail_forgotpassword", "login", "email", null, CollectionUtils.mapOf("result", "success"));
               }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
               String toastText;
               switch(code) {
               case 102031:
                  toastText = message;
                  if(message == null) {
                     toastText = ResourceUtils.getString(R.string.Please_enter_a_valid_email_address);
                  }

                  ToastUtilsKt.showToast(toastText);
                  break;
               case 103001:
                  toastText = message;
                  if(message == null) {
                     toastText = ResourceUtils.getFormattedString(R.string.user_email_need_register, new Object[]{ResourceUtils.getString(R.string.Sign_Up)});
                  }

                  ToastUtilsKt.showToast(toastText);
                  break;
               case 202003:
                  toastText = message;
                  if(message == null) {
                     toastText = ResourceUtils.getString(R.string.Username_or_password_is_not_correct);
                  }

                  ToastUtilsKt.showToast(toastText);
                  break;
               default:
                  toastText = message;
                  if(message == null) {
                     toastText = ResourceUtils.getString(R.string.tip_unknown_error);
                  }

                  ToastUtilsKt.showToast(toastText);
               }

               EventLogger eventLogger = EventLogger.getInstance();
               Object[] logParams = new Object[]{"result", String.format("failed: %s", Arrays.copyOf(new Object[]{String.valueOf(code)}, 1))};
               eventLogger.sendLog("login_page_mail_forgotpassword", "login", "email", null, CollectionUtils.mapOf(logParams));
            }

            @Override
            public void onNetworkError() {
               // As with reset, a network error only shows a toast.
               String toastText = ResourceUtils.getString(R.string.network_error);
               ToastUtilsKt.showToast(toastText);
            }
         }));
      }

   }
}
