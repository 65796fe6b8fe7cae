/*
 * Singleton front for the signed-in user. It reads and writes the stored account through
 * UserAccount.helper, forwards user network calls to UserApi.Companion, and posts or observes
 * app-wide events on the EventBus. setCurrentUser flags a level rise before overwriting the stored
 * model. logout captures the credentials, clears storage and then announces the logout.
 * waitForLogin starts a login request when no user id is stored and gives back an Observable with
 * the outcome.
 */
package com.lorrenia.quasato.user;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.BlockEvent;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.FollowSuccessEvent;
import com.lorrenia.quasato.user.model.LoginEvent;
import com.lorrenia.quasato.user.model.LoginResultModel;
import com.lorrenia.quasato.user.model.LogoutEvent;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import io.reactivex.subjects.AsyncSubject;
import kotlin.text.StringsKt;

@SuppressLint("StaticFieldLeak")
public final class UserManager {

    public static final UserManager INSTANCE = new UserManager();

    /**
     * Set once from App.INSTANCE when the class loads. The lint warning about a static Context is
     * suppressed above.
     */
    private static final Context appContext = App.INSTANCE;

    private UserManager() {
    }

    public final Context getAppContext() {
        return appContext;
    }

    public final UserModel getCurrentUser() {
        return UserAccount.helper.getUserModel();
    }

    public final String getCurrentUserId() {
        return UserAccount.helper.getUserId();
    }

    public final String getCurrentStageName() {
        UserModel model = getCurrentUser();
        return model == null ? null : model.stageName;
    }

    public final void saveUserModel(UserModel userModel) {
        UserAccount.helper.setUserModel(userModel);
    }

    /**
     * Returns false when either id is null or empty, so two empty ids never count as the same
     * user.
     */
    public final boolean isCurrentUser(String userID) {
        String currentUserID = getCurrentUserId();
        if (currentUserID == null || currentUserID.length() == 0 || userID == null || userID.length() == 0) {
            return false;
        } else {
            // Case-sensitive comparison against a fresh read of the stored id.
            return StringsKt.equals(getCurrentUserId(), userID, false);
        }
    }

    public final String getStageName() {
        return getCurrentStageName();
    }

    /**
     * A missing model or a null isVip flag both give false.
     */
    public final boolean isVip() {
        UserModel model = getCurrentUser();
        Boolean verify = model == null ? null : model.isVip;
        return MiscExtKt.orFalse(verify);
    }


    /**
     * checkLevelUpgrade must run first, because it compares against the model that is still
     * stored. Passing null clears both the stored id and the stored model.
     */
    public final void setCurrentUser(UserModel user) {
        checkLevelUpgrade(user);
        UserAccount.helper.setUserId(user == null ? null : user.userID);
        UserAccount.helper.setUserModel(user);
        LogUtils2.log("UserManager -> setCurrentUser", "currentUser:" + user);
    }

    /**
     * Only raises the level. With a stored level of 3, passing 5 saves 5 and passing 2 changes
     * nothing. If no model is stored, nothing happens. Unlike setCurrentUser, it does not set the
     * level-upgraded flag.
     */
    public final void updateUserLevel(int userLevel) {
        UserModel model = getCurrentUser();
        if (model != null) {
            if (model.userLevel < userLevel) {
                model.userLevel = userLevel;
                UserAccount.helper.setUserModel(model);
            }
        }
    }


    //region login
    public final boolean handleLoginResult(LoginResultModel user, int accountType) {
        return UserApi.Companion.handleLoginResult(user, accountType);
    }

    /**
     * The flag is set only when the new level is strictly higher and both models exist. It is
     * never cleared here.
     */
    public final void checkLevelUpgrade(UserModel newInfo) {
        UserModel currentUser = getCurrentUser();
        if (currentUser != null && newInfo != null) {
            LogUtils2.logError("local level : " + currentUser.userLevel + " new level : " + newInfo.userLevel);
            if (currentUser.userLevel < newInfo.userLevel) {
                UserAccount.helper.setLevelUpgraded(true);
            }
        }
    }

    public final UserAccount getUserStorage() {
        return UserAccount.helper;
    }

    //endregion

    //region follow
    public final void setFollowing(String tag, String targetID, boolean isFollow) {
        UserApi.Companion.setFollowing(tag, targetID, isFollow);
    }


    public final Observable<FollowResponse> fetchFollowStatus(String tag, String targetID) {
        return UserApi.Companion.fetchFollowStatus(tag, targetID);
    }

    public final Observable<BaseResponse2> followUser(String tag, String targetID) {
        return UserApi.Companion.followUser(tag, targetID);
    }

    /**
     * Same as setFollowing.
     */
    public final void updateFollowState(String tag, String targetID, boolean isFollow) {
        setFollowing(tag, targetID, isFollow);
    }

    /**
     * Forwards to fetchFollowStatus, so it only queries the follow status.
     */
    public final Observable<FollowResponse> follow(String tag, String targetID) {
        return fetchFollowStatus(tag, targetID);
    }

    /**
     * Like unfollowUser below, this forwards to followUser.
     */
    public final Observable<BaseResponse2> unfollow(String tag, String targetID) {
        return followUser(tag, targetID);
    }

    public final Observable<BaseResponse2> unfollowUser(String tag, String targetID) {
        return followUser(tag, targetID);
    }

    public final Observable<BaseResponse2> blockUser(String tag, String targetID) {
        return UserApi.Companion.blockUser(tag, targetID);
    }

    public final Observable<BaseResponse2> unblockUser(String tag, String targetID) {
        return UserApi.Companion.unblockUser(tag, targetID);
    }
    //endregion

    public final Observable<BaseResponse2> updateAdultStatus(boolean isAdult) {
        return UserApi.Companion.updateAdultStatus(isAdult);
    }

    //region user info
    public final Observable<UserModel> fetchCurrentUserInfo() {
        // Uses whatever id is stored. When no user is logged in, that may be null or empty.
        return UserApi.Companion.fetchUserInfo(getCurrentUserId());
    }
    //endregion

    //region event util
    public final void logout() {
        // The user, account type and tokens are read before storage is cleared, so the LogoutEvent
        // still carries them.
        UserModel user = getCurrentUser();
        int accountType = UserAccount.helper.getAccountType();
        String accessToken = UserAccount.helper.getAccessToken();
        String tokenSecret = UserAccount.helper.getTokenSecret();
        // Setting the id to an empty string makes isLoggedIn return false.
        UserAccount.helper.setUserId("");
        UserAccount.helper.clearUserData();
        EventBus.getInstance().post(new LogoutEvent(user, accessToken, tokenSecret, accountType));
    }

    public final void postLoginEvent() {
        String it = getCurrentUserId();
        // Posts only when an id is stored. An empty id still posts.
        if (it != null) EventBus.getInstance().post(new LoginEvent(it));
    }

    public final boolean isLoggedIn() {
        String currentUserId = UserAccount.helper.getUserId();
        // Logged in means a stored id that is non-null and non-empty. The model itself is not
        // checked.
        return currentUserId != null && currentUserId.length() != 0;
    }

    public final boolean isLoggedOut() {
        return !isLoggedIn();
    }

    public final boolean isRegisteredUser() {
        UserModel model = getCurrentUser();
        // True only when the anonymous flag is explicitly false. A missing model or a null flag
        // gives false.
        return Boolean.FALSE.equals(model == null ? null : model.anonymous);
    }

    public final boolean isAnonymous() {
        UserModel model = getCurrentUser();
        Boolean anonymous;
        // Treats a missing model or a null flag as anonymous, so this is not simply the negation
        // of isRegisteredUser.
        return model == null || (anonymous = model.anonymous) == null ? true : anonymous;
    }

    public final Observable<Boolean> showLoginTip(Context context, boolean interrupt, String tipText) {
        return new LoginChecker(context).checkLogin(interrupt, tipText);
    }

    /**
     * When logged in, the returned Observable emits true and completes. Otherwise the login
     * request starts right away, not on subscribe, and its result comes through an AsyncSubject.
     * The subject replays its last value after completion, so a subscriber that arrives late still
     * gets true or false.
     */
    public final Observable<Boolean> waitForLogin(boolean interrupt) {
        ArrayList<Observable<Boolean>> list = new ArrayList<>();
        if (!isLoggedIn()) {
            AsyncSubject<Boolean> it = AsyncSubject.create();
            if (it != null) {
                list.add(it);
                UserApi.Companion.login()
                        .compose(CacheTransformers.getIoToMainTransformer())
                        .subscribe(new LoginResultCallback(list, it));
            }
        } else {
            list.add(Observable.just(true));
        }
        // Concatenates the single source in the list, so subscribers see exactly one Boolean.
        Observable<Boolean> observable = Observable.concat(Observable.fromIterable(list));
        return observable;
    }

    public final Observable<Boolean> ensureLogin(boolean interrupt) {
        return waitForLogin(interrupt);
    }

    public final boolean isVerified() {
        UserModel model = getCurrentUser();
        Integer verifiedType = null;
        VerifiedInfoModel verifiedInfo = model == null ? null : model.verifiedInfo;
        if (verifiedInfo != null) {
            verifiedType = verifiedInfo.verifiedType;
        }
        // Only verified type 1 counts. A missing model, missing verified info or null type gives
        // false.
        return verifiedType != null && verifiedType == 1;
    }

    public final boolean isVerifiedOrganization() {
        UserModel model = getCurrentUser();
        Integer verifiedType = null;
        VerifiedInfoModel verifiedInfo = model == null ? null : model.verifiedInfo;
        if (verifiedInfo != null) {
            verifiedType = verifiedInfo.verifiedType;
        }
        // Same checks as isVerified, but for verified type 3.
        return verifiedType != null && verifiedType == 3;
    }

    public final Observable<LogoutEvent> observeLogoutEvent() {
        Observable<LogoutEvent> observable = EventBus.getInstance().observe(LogoutEvent.class);
        return observable;
    }

    public final Observable<LoginEvent> observeLoginEvent() {
        Observable<LoginEvent> observable = EventBus.getInstance().observe(LoginEvent.class);
        return observable;
    }

    public final Observable<FollowEvent> observeUserUpdate() {
        // Only follow events are moved to the main thread. The other observe methods deliver on
        // whatever thread the EventBus emits on.
        Observable<FollowEvent> observable = EventBus.getInstance().observe(FollowEvent.class)
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    public final Observable<BlockEvent> observeBlockEvent() {
        Observable<BlockEvent> observable = EventBus.getInstance().observe(BlockEvent.class);
        return observable;
    }

    public final Observable<FollowSuccessEvent> observeFollowSuccess() {
        Observable<FollowSuccessEvent> observable = EventBus.getInstance().observe(FollowSuccessEvent.class);
        return observable;
    }
    //endregion

    private static final class LoginResultCallback extends ApiObserver<LoginResultModel> {

        @Override
        public void onSuccess(LoginResultModel model) {
            // Stores the login result with account type 5 before emitting true, so subscribers see
            // a logged-in state.
            UserManager.INSTANCE.handleLoginResult(model, 5);
            subject.onNext(true);
            subject.onComplete();
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(int code, String message) {
            // String.valueOf turns a null message into the text "null" for the toast.
            ToastUtilsKt.showToast(String.valueOf(message));
            subject.onNext(false);
            subject.onComplete();
        }

        @Override
        public void onNetworkError() {
            // A network error reports false without a toast. Every callback path completes the
            // subject, since an AsyncSubject emits nothing until it completes.
            subject.onNext(false);
            subject.onComplete();
        }

        LoginResultCallback(ArrayList list, AsyncSubject<Boolean> subject) {
            this.list = list;
            this.subject = subject;
        }

        final ArrayList list;
        final AsyncSubject<Boolean> subject;
    }

}
