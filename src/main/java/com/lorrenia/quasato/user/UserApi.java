package com.lorrenia.quasato.user;

import android.app.Activity;
import android.content.Intent;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.ButtonType;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.TextPosition;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.user.model.BlockEvent;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.FollowSuccessEvent;
import com.lorrenia.quasato.user.model.LoginModel;
import com.lorrenia.quasato.user.model.LoginResultModel;
import com.lorrenia.quasato.user.model.RegisterModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.network.HttpClient;
import com.lorrenia.quasato.user.view.AccountKitAdvancedUIManager;

import io.reactivex.Observable;

/**
 * The account requests behind UserManager: sign-in and registration (userHelper), the phone check
 * through Account Kit (accountKit), and following, blocking and the current user's data
 * (Companion). Each request that changes a relation posts its event once the server agreed.
 */
public final class UserApi {

    public static final Companion Companion = new Companion();
    public static final UserHelper userHelper = new UserHelper();
    public static final AccountKitHelper accountKit = new AccountKitHelper();

    private UserApi() {
    }

    public static final class Companion {

        Companion() {
        }

        /**
         * Keeps a successful sign-in: the user, its credentials and how it signed in. A result
         * without a user id or an access token is refused and nothing is kept.
         */
        public boolean handleLoginResult(LoginResultModel result, int accountType) {
            if (result == null || result.user == null || result.user.userID == null
                    || result.user.userID.length() == 0
                    || result.accessToken == null || result.accessToken.length() == 0) {
                return false;
            }
            UserAccount account = UserAccount.helper;
            account.setAccessToken(result.accessToken);
            account.setTokenSecret(result.tokenSecret);
            account.setAccountType(accountType);
            UserManager.INSTANCE.setCurrentUser(result.user);
            UserManager.INSTANCE.postLoginEvent();
            return true;
        }

        /**
         * Tells the screens that the current user now follows (or no longer follows) the target.
         */
        public void setFollowing(String tag, String targetID, boolean isFollow) {
            EventBus.getInstance().post(new FollowEvent(tag, targetID, isFollow));
        }

        /**
         * Follows the target.
         */
        public Observable<FollowResponse> fetchFollowStatus(final String tag, final String targetID) {
            return HttpClient.API.getApiService().follow(targetID).doOnNext(response -> {
                setFollowing(tag, targetID, true);
                EventBus.getInstance().post(new FollowSuccessEvent(targetID));
            });
        }

        /**
         * Stops following the target.
         */
        public Observable<BaseResponse2> followUser(final String tag, final String targetID) {
            return HttpClient.API.getApiService().unfollow(targetID)
                    .doOnNext(response -> setFollowing(tag, targetID, false));
        }

        public Observable<BaseResponse2> blockUser(String tag, final String targetID) {
            return HttpClient.API.getApiService().block(targetID)
                    .doOnNext(response -> EventBus.getInstance().post(new BlockEvent(targetID, true)));
        }

        public Observable<BaseResponse2> unblockUser(String tag, final String targetID) {
            return HttpClient.API.getApiService().unblock(targetID)
                    .doOnNext(response -> EventBus.getInstance().post(new BlockEvent(targetID, false)));
        }

        /**
         * Records whether the current user is an adult; the kept user follows once the server
         * agreed.
         */
        public Observable<BaseResponse2> updateAdultStatus(final boolean isAdult) {
            return HttpClient.API.getApiService().updateAdultStatus(isAdult).doOnNext(response -> {
                UserModel user = UserManager.INSTANCE.getCurrentUser();
                if (user != null) {
                    user.adult = isAdult;
                    UserManager.INSTANCE.saveUserModel(user);
                }
            });
        }

        /**
         * Fetches the signed-in user, whose id is given, and refreshes the kept copy with it.
         */
        public Observable<UserModel> fetchUserInfo(String userId) {
            return HttpClient.API.getApiService().getCurrentUser().doOnNext(user -> {
                if (UserManager.INSTANCE.isCurrentUser(user.userID)) {
                    UserManager.INSTANCE.setCurrentUser(user);
                }
            });
        }

        /**
         * Signs in as a guest.
         */
        public Observable<LoginResultModel> login() {
            return HttpClient.API.getApiService().loginAnonymous();
        }
    }

    public static final class UserHelper {

        UserHelper() {
        }

        public Observable<LoginResultModel> login(LoginModel model) {
            return HttpClient.API.getApiService().login(model);
        }

        public Observable<LoginResultModel> register(RegisterModel model) {
            return HttpClient.API.getApiService().register(model);
        }
    }

    /**
     * Starts Account Kit's check of a phone number or email address. Its result comes back to the
     * activity under the request code, as the parcelable "account_kit_log_in_result".
     */
    public static final class AccountKitHelper {

        AccountKitHelper() {
        }

        /**
         * With custom set, Account Kit's screens take the app's own buttons and texts.
         */
        public void login(Activity activity, int requestCode, boolean custom, LoginType loginType) {
            AccountKitConfiguration.AccountKitConfigurationBuilder builder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(loginType, AccountKitActivity.ResponseType.TOKEN);
            if (custom) {
                builder.setUIManager(new AccountKitAdvancedUIManager(ButtonType.CONTINUE, ButtonType.NEXT,
                        TextPosition.ABOVE_BODY, loginType, false));
            }
            Intent intent = new Intent(activity, AccountKitActivity.class);
            intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, builder.build());
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
