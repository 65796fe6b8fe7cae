/*
 * Implements the registration presenter mostly by delegating: login and register go straight to
 * UserApi.userHelper, the email check goes to HttpClient, and login success goes to UserManager
 * with the view's login type. It also builds the sign-up terms text with two clickable spans that
 * call back into one TermsListener.
 */
package com.lorrenia.quasato.user.login;

import android.text.SpannableStringBuilder;

import com.lorrenia.framework.utils.CountryCodes;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserApi;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.CheckEmailModel;
import com.lorrenia.quasato.user.model.LoginModel;
import com.lorrenia.quasato.user.model.LoginResultModel;
import com.lorrenia.quasato.user.model.RegisterModel;
import com.lorrenia.quasato.user.network.HttpClient;

import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class RegisterPresenterImpl extends RegisterContract.RegisterPresenter {
   @Override
   public List<String> getLoginOptions() {
      // Returns the South Asia array followed by the West Asia array as one new list; order is
      // kept and duplicates are not removed.
      Collection<String> southAsiaCountries = Arrays.asList(CountryCodes.INSTANCE.getSouthAsiaCountries());
      Collection<String> westAsiaCountries = Arrays.asList(CountryCodes.INSTANCE.getWestAsiaCountries());
      return CollectionsKt.plus(southAsiaCountries, westAsiaCountries);
   }

   @Override
   public Observable<CheckEmailModel> checkEmail2(String emailToken) {
      // Only the token is sent and the first argument is null. Unlike the login and register calls
      // below, this one already has the io-to-main transformer.
      Observable<CheckEmailModel> observable = HttpClient.API.getInstance().checkEmail(null, emailToken).compose(CacheTransformers.getIoToMainTransformer());
      return observable;
   }

   @Override
   public Class<?> getViewClass() {
      return RegisterContract.RegisterView.class;
   }

   @Override
   public Observable<LoginResultModel> loginWithModel(LoginModel loginModel) {
      // Returned without the io-to-main transformer, so the subscriber picks the threads.
      return UserApi.userHelper.login(loginModel);
   }

   @Override
   public Observable<LoginResultModel> registerWithModel(RegisterModel registerModel) {
      return UserApi.userHelper.register(registerModel);
   }

   @Override
   public String getRegisterEventName(RegisterModel registerModel) {
      // A null or unknown mode yields null. For example, "phone" yields "facebook_phone_register"
      // and "sms" yields null.
      String mode = registerModel.mode;
      if(mode == null) {
         return null;
      }
      switch(mode) {
      case "email":
         return "email_register";
      case "phone":
         return "facebook_phone_register";
      case "facebook":
         return "facebook_register";
      case "google":
         return "google_register";
      default:
         return null;
      }
   }

   @Override
   public boolean isLoginSuccess(LoginResultModel model) {
      UserManager userManager = UserManager.INSTANCE;
      RegisterContract.RegisterView view = this.getView();
      int loginType;
      if(view != null) {
         loginType = view.getLoginType();
      } else {
         // With no attached view, the result is judged with type 0.
         loginType = 0;
      }

      return userManager.handleLoginResult(model, loginType);
   }

   @Override
   public CharSequence buildSignUpTerms(TermsListener listener) {
      String mStrTerms = ResourceUtils.getString(R.string.terms_of_service);
      String mStrPolicy = ResourceUtils.getString(R.string.privacy_policy);
      // Both link texts are inserted into the landing string first. Each span is then applied over
      // its matching text, terms first and policy second, and both spans share the one listener.
      String mStrInfo = ResourceUtils.getFormattedString(R.string.signup_landing_page, new Object[]{mStrTerms, mStrPolicy});
      SpannableStringBuilder ssb = StringUtils.applySpan(mStrInfo, mStrTerms, 1, new TermsClickSpan(listener));
      ssb = StringUtils.applySpan(ssb, mStrPolicy, 1, new PrivacyClickSpan(listener));
      return ssb;
   }

   public interface TermsListener {
      void onTermsClick();

      void onPrivacyClick();
   }
}
