/*
 * Runs the live module's login cycle on a background HandlerThread. initialize takes the account
 * token, creates the wallet, records device data and starts a login. requestLogin exchanges that
 * token for a session token, which is kept in memory and in ServerTokenStore. Failures go through
 * onLoginError, which posts delayed retry messages that the handler turns into new requestLogin
 * calls until ten failures, and then reports to the SdkCallback. All state is static and shared.
 * release tears down the thread and tokens so initialize can run again.
 */
package com.lorrenia.live;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.live.device.DeviceInfo;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.live.module.emoji.manager.EmojiManager;
import com.lorrenia.live.module.gift.play.GiftManager;
import com.lorrenia.live.network.LiveApiClient;
import com.lorrenia.live.network.LiveGiftRepository;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.LiveLoginResponse;
import com.lorrenia.live.store.ServerTokenStore;
import com.lorrenia.live.wallet.Wallet;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

public class LiveSdk {
    private static SdkCallback callback;

    private static String TAG = "LiveSDK";

    private static boolean initialized = false;
    private static String quasaToToken = "";
    private static Wallet goldManager;

    private static String sessionToken = "";
    private static Handler handler;
    private static HandlerThread handlerThread;
    /**
     * Grows by 1500 ms per failure, so the first retry waits 2500 ms, the second 4000 ms and the
     * tenth 16000 ms. Neither success nor release resets it.
     */
    private static int retryDelay = 1000;
    /**
     * A successful login resets this, but release does not. After an earlier run of ten failures,
     * the very next failure's retry therefore reports onLoginFailed at once.
     */
    private static int loginFailCount = 0;

    private static int MSG_CHECK_NETWORK = 0x1;
    private static int MSG_LOGIN_RETRY = 0x3;
    private static int MSG_IDLE = 0x5;

    private static String pendingToken = "";

    /**
     * Login is skipped when a session token is already held. release sets sessionToken to null,
     * which TextUtils.isEmpty also treats as empty, so initializing again logs in again. Without
     * network, both the direct login and the one-second network poll are started.
     */
    public static synchronized void initialize(final Context context) {
        LogUtils2.debug(TAG, "sdkInitialize");
        if (!initialized) {
            initialized = true;
            quasaToToken = UserAccount.INSTANCE.getToken();
            LogUtils2.info(TAG,"sdkInitialize quasaToToken empty = " + TextUtils.isEmpty(quasaToToken));
            goldManager = new Wallet();
            DeviceInfo.collectDeviceInfo(context);
            initHandler();
            if (!NetworkUtils3.isNetworkAvailable(context)) {
                handler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK, 1000);
            }
            if (TextUtils.isEmpty(sessionToken)){
                loginWithToken(quasaToToken);
            }
            handler.sendEmptyMessageDelayed(MSG_IDLE,15 * 1000);
        }
    }

    /**
     * Replaces the stored account token before requesting, so later retries and the
     * network-triggered login use this token.
     */
    public static synchronized void loginWithToken(String sMakerToken) {
        quasaToToken = sMakerToken;
        requestLogin();
        LogUtils2.info(TAG, "loginStarMeServer quasaToToken empty->" + TextUtils.isEmpty(quasaToToken));
    }

    public static synchronized void setCallback(SdkCallback cb) {
        callback = cb;
    }

    private static void initHandler() {
        if (handler == null) {
            handlerThread = new HandlerThread(
                "LiveSDK-Handler-Thread");
            handlerThread.start();
            // handleMessage runs on the HandlerThread, so logins started by retries or by the
            // network poll are sent from that thread.
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_CHECK_NETWORK) {
                        if (!NetworkUtils3.isNetworkAvailable(App.INSTANCE)) {
                            this.sendEmptyMessageDelayed(
                                MSG_CHECK_NETWORK, 1000);
                            LogUtils2.info(TAG,
                                "Invalid network, Continue to monitor ");
                        } else {
                            requestLogin();
                            LogUtils2.info(TAG, "network is ok, login server... ");
                        }
                    } else if (msg.what == MSG_LOGIN_RETRY) {
                        // The count is raised before this message is posted. The tenth failure
                        // therefore still schedules a retry, and when it fires with the count at
                        // 10, the last error code and text carried in arg1 and obj go to
                        // onLoginFailed instead of another attempt.
                        if (loginFailCount < 10) {
                            requestLogin();
                        } else {
                            if (callback != null) {
                                callback.onLoginFailed(msg.arg1,
                                    msg.obj == null ? "" : (String)msg.obj);
                            }
						}
                    } else if (msg.what == MSG_IDLE) {

                    }
                }
            };
        }

    }

    private static String getQuasaToToken() {
        return quasaToToken;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getPackageName() {
        return (App.INSTANCE != null) ? App.INSTANCE
            .getPackageName() : "";
    }

    public static void setSessionToken(String token) {
        sessionToken = token;
    }

    public static String getSessionToken() {
        // Falls back to the persisted server token when the in-memory one is empty or null, for
        // example before any login in this process has succeeded.
        return !TextUtils.isEmpty(sessionToken) ? sessionToken : ServerTokenStore.INSTANCE.getGzApiServerToken();
    }

    /**
     * Requires a signed-in user, since the current user is dereferenced without a check. Paired
     * fields such as uid and userID, nick and stageName, and portrait and avatar get the same
     * values. starlight comes from the wallet, or is 0 when there is none.
     */
    public static LiveUserModel buildLiveUser() {
        UserModel userModel = UserManager.INSTANCE.getCurrentUser();
        LiveUserModel liveUser = new LiveUserModel();
        liveUser.uid = userModel.userID;
        liveUser.userID = userModel.userID;
        liveUser.nick = userModel.stageName;
        liveUser.stageName = userModel.stageName;
        liveUser.portrait = userModel.avatar;
        liveUser.avatar = userModel.avatar;
        liveUser.signature = userModel.signature;
        liveUser.gender = userModel.gender;
        liveUser.verifiedInfo = userModel.verifiedInfo;
        liveUser.portraitPendantInfo = userModel.portraitPendantInfo;
        liveUser.starlight = getStarlight();
        liveUser.userNameColorModel = userModel.userNameColorModel;
        liveUser.nobleUserModel = userModel.nobleUserModel;
        liveUser.isNoble = userModel.isNoble;
        liveUser.isNobleVisiable = userModel.isNobleVisiable;
        liveUser.cardInfo = userModel.cardInfo;
        return liveUser;
    }

    public static void setGold(long gold) {
        if (goldManager != null) {
            goldManager.setGold(gold);
        }
    }

    /**
     * Forwards to the wallet's setReceive. Like the other gold setters, it does nothing before
     * initialize or after release.
     */
    public static void addGold(long gold) {
        if (goldManager != null) {
            goldManager.setReceive(gold);
        }
    }

    /**
     * The value goes to the wallet's setStarlight, which getStarlight and buildLiveUser read back.
     */
    public static void consumeGold(long gold) {
        if (goldManager != null) {
            goldManager.setStarlight(gold);
        }
    }

    public static void refreshGold(long gold) {
        if (goldManager != null) {
            goldManager.setTreasure(gold);
        }
    }

    public static long getGold() {
        return goldManager != null ? goldManager.getGold() : 0;
    }

    public static long getStarlight() {
        return goldManager != null ? goldManager.getStarlight() : 0;
    }

    public static SdkCallback getCallback() {
        return callback;
    }

    public static void requestLogin() {
        // Counts as logged in when both a session token and a current user id exist, and then only
        // pending retries are cancelled. Otherwise a login is sent with the account token.
        if (TextUtils.isEmpty(sessionToken) || TextUtils.isEmpty(UserManager.INSTANCE.getCurrentUserId())) {
            // Without a QuasaTo token, retries are cancelled and nothing restarts them until
            // loginWithToken supplies one.
            if (TextUtils.isEmpty(getQuasaToToken())) {
                if (handler != null) {
                    handler.removeMessages(MSG_LOGIN_RETRY);
                }
                LogUtils2.info(TAG,"quasato token is empty");
                return;
            }
            ProtocolCallback<LiveLoginResponse> protocolResponse = new ProtocolCallback<LiveLoginResponse>() {
                @Override
                public void onFailure(int errorCode, String message) {
                    onLoginError(errorCode, message);
                }

                @Override
                public void onSuccess(LiveLoginResponse response) {
                    // Success needs response data and a non-empty session. Without them the same
                    // retry path as a network failure runs, with code -4 for no data or -6 for an
                    // empty session.
                    if (response != null && response.getData() != null) {
                        if (TextUtils.isEmpty(response.getData().getSession())) {
                            onLoginError(-6, "login session is empty");
                        } else {
                            LogUtils2.info(TAG, "onLoginSuccess 登录成功");
                            LogUtils2.info("ApiUserClient", "userLogin uid = " + UserManager.INSTANCE.getCurrentUserId());
                            // Clears the failure count and cancels any queued retry so no pending
                            // attempt runs after this success. The statistics fetch below ignores
                            // its result through the empty observer.
                            loginFailCount = 0;
                            if (handler != null) {
                                handler.removeMessages(MSG_LOGIN_RETRY);
                            }
                            setSessionToken(response.getData().getSession());
                            ServerTokenStore.INSTANCE.setGzApiServerToken(response.getData().getSession());
                            LiveGiftRepository.INSTANCE.fetchStatistics().subscribe(new EmptyObserver<>());
                            if (callback != null) {
                                callback.onLoginSuccess();
                            }
                        }
                    } else {
                        onLoginError(-4, "login response is empty");
                    }
                }
            };

            BaseResponseCallback<LiveLoginResponse> baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
            LiveApiClient.INSTANCE.login(getQuasaToToken(), baseResponseCallback);
        } else {
            if (handler != null) {
                handler.removeMessages(MSG_LOGIN_RETRY);
            }
        }
    }

    /**
     * Without a handler, as after release, the failure is neither counted nor retried. Pending
     * retries are removed before posting, so at most one stays queued, carrying the latest code
     * and message.
     */
    private static void onLoginError(int errorCode, String error) {
        if (handler != null) {
            loginFailCount++;
            retryDelay += 1500;
            handler.removeMessages(MSG_LOGIN_RETRY);
            Message msg = handler.obtainMessage(MSG_LOGIN_RETRY);
            msg.what = MSG_LOGIN_RETRY;
            msg.arg1 = errorCode;
            msg.obj = error;
            handler.sendMessageDelayed(msg, retryDelay);
        }
    }

    //预拉礼物列表
    private static void loadGifts() {
        GiftManager.getInstance().preload();
    }

    public static void loadEmojis() {
        if (GiftCache.emojiList != null && !GiftCache.emojiList.isEmpty()) {
            return;
        }
        EmojiManager.getInstance().fetchEmojis();
    }

    private static void startModules() {
        if (!GiftCache.skipModules) {
            EffectManager.getInstance().preloadEffectRes();
            EffectManager.getInstance().loadUserEffectRes();
        }
    }

    /**
     * Loads emojis unless already cached, then preloads the gift list, then loads effect resources
     * unless GiftCache.skipModules is set.
     */
    public static void loadResources() {
        loadEmojis();
        loadGifts();
        startModules();
    }


    /**
     * Cancels every queued message, stops the thread, clears the persisted token and nulls the
     * in-memory state so initialize can run again. Tokens become null rather than empty. The
     * failure count, the retry delay and GiftCache's cached danmu gifts are left as they are.
     */
    public static synchronized void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        ServerTokenStore.INSTANCE.setGzApiServerToken("");
        initialized = false;
        handler = null;
        sessionToken = null;
        quasaToToken = null;
        callback = null;
        goldManager = null;
        GiftCache.giftInfoList = null;
        LogUtils2.info(TAG, "release");
    }

    /**
     * Creates the handler thread on demand, even when initialize has not run or after release.
     */
    public static Handler getHandler() {
        if (handler == null) {
            initHandler();
        }
        return handler;
    }

    public interface SdkCallback {
        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * sdk错误
         * @param type 错误类型
         * @param message 错误信息
         */
        void onSdkError(int type, String message);

        /**
         * Called by the retry handler once the failure limit is reached, with the last error code
         * and message, or an empty message when none was given.
         */
        void onLoginFailed(int type, String message);
    }

}
