/*
 * Initializes the live SDK for the signed-in user and offers an RxJava stream that yields the
 * current user id once a session token exists. initLiveSdk hands tryInitLiveSdk to a background
 * task. That path skips work while no user id exists; otherwise it initializes LiveSdk with the
 * lazily obtained Application, installs a logging and reporting callback, and records lastUserId
 * and useTestServer. getTokenObservable emits at once when user id and token are already usable,
 * otherwise it reinitializes with a TokenCallback that turns the SDK login outcome into stream
 * signals.
 */
package com.lorrenia.quasato.live.session;

import android.app.Application;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.quavarex.aopmagic.annotation.AopMethod;
import com.lorrenia.framework.App;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.live.LiveSdk.SdkCallback;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class LiveSdkInitializer {
    static final /* synthetic */ KProperty[] propertyDelegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveSdkInitializer.class), "context", "getContext()Landroid/app/Application;"))};
    public static final LiveSdkInitializer instance = new LiveSdkInitializer();
    /**
     * Resolves the Application from App.INSTANCE on first use through ApplicationProvider;
     * Kotlin's lazy keeps that first result for every later call.
     */
    private static final Lazy contextLazy = LazyKt.lazy((Function0) LiveSdkInitializer.ApplicationProvider.instance);
    /**
     * Read from AppConfig when the class loads; only tryInitLiveSdk refreshes it afterwards.
     */
    private static boolean useTestServer = AppConfig.languagePrefs.isTestServer();
    /**
     * User id recorded by the last initialization that got past initialize and setCallback in
     * either init method.
     */
    private static String lastUserId;

    private LiveSdkInitializer() {
    }

    @AopMethod
    public final void initLiveSdk() {
        // Runs tryInitLiveSdk through InitAction as an Anko doAsync task, so the caller does not
        // block on SDK setup and the boolean result is dropped.
        AsyncKt.doAsync(this, null, (Function1) LiveSdkInitializer.InitAction.instance);
    }

    @AopMethod
    private final boolean tryInitLiveSdk() {
        boolean result = false;
        String userId = UserAccount.UserAccountHelper.getUserId();
        // With no logged-in user it returns false without touching the SDK.
        if (userId == null || userId.length() == 0) {
            return result;
        }

        try {
            // An exception from initialize or setCallback is logged and yields false, leaving
            // lastUserId and useTestServer unchanged.
            LiveSdk.initialize(getContext());
            LiveSdk.setCallback(new LiveSdkInitializer.LiveSdkLoginCallback());
            lastUserId = UserAccount.UserAccountHelper.getUserId();
            useTestServer = AppConfig.languagePrefs.isTestServer();
            onSdkReady();
            return true;
        } catch (Exception e) {
            LogUtils2.logException("", (Throwable) e);
            return false;
        }
    }

    @AopMethod
    public final boolean initLiveSdkWithCallback(SdkCallback callback) {
        // This path checks for no user id and leaves useTestServer as it was. CallbackForwarder
        // wraps the caller's callback so logging and reporting still happen.
        try {
            LiveSdk.initialize(getContext());
            LiveSdk.setCallback(new LiveSdkInitializer.CallbackForwarder(callback));
            lastUserId = UserAccount.UserAccountHelper.getUserId();
            onSdkReady();
            return true;
        } catch (Exception e) {
            LogUtils2.logException("", (Throwable) e);
            return false;
        }
    }

    public final Observable<String> getTokenObservable() {
        // Observable.create runs TokenSubscriber once per subscription, so each subscriber repeats
        // the check and may start a new initialization. observeOn moves results to the Android
        // main thread; subscribe itself runs on the subscribing thread.
        return Observable.create((ObservableOnSubscribe) LiveSdkInitializer.TokenSubscriber.instance).observeOn(AndroidSchedulers.mainThread());
    }

    @AopMethod
    public final void onSdkReady() {
    }

    /**
     * The first call fixes the cached Application, so App.INSTANCE must already be set by then.
     */
    private final Application getContext() {
        Lazy lazy = contextLazy;
        KProperty property = propertyDelegates[0];
        return (Application) lazy.getValue();
    }

    static final class TokenSubscriber<T> implements ObservableOnSubscribe<String> {
        public static final LiveSdkInitializer.TokenSubscriber instance = new LiveSdkInitializer.TokenSubscriber();

        @Override
        public final void subscribe(ObservableEmitter<String> emitter) {
            // Usable means a non-empty user id that is not "0", compared ignoring case, plus a
            // non-empty SDK session token. In that case the id is emitted and the stream completes
            // without reinitializing.
            if (!TextUtils.isEmpty(UserManager.INSTANCE.getCurrentUserId()) && !StringsKt.equals("0", UserManager.INSTANCE.getCurrentUserId(), true) && !TextUtils.isEmpty(LiveSdk.getSessionToken())) {
                if (!emitter.isDisposed()) {
                    String userId = UserManager.INSTANCE.getCurrentUserId();

                    emitter.onNext(userId);
                    emitter.onComplete();
                }
            } else {
                // TokenCallback finishes the stream later from the SDK callbacks. Only a false
                // return, meaning initialization threw, fails the stream here.
                boolean initResult = LiveSdkInitializer.instance.initLiveSdkWithCallback((SdkCallback) (new TokenSubscriber.TokenCallback(emitter)));
                if (!initResult && !emitter.isDisposed()) {
                    emitter.onError((Throwable) (new Exception("call init live sdk return false")));
                }
            }
        }

        public static final class TokenCallback implements SdkCallback {
            /**
             * Emitter of the subscription that started this initialization. Each callback checks
             * isDisposed first, because RxJava sends an onError after disposal to RxJavaPlugins as
             * undeliverable.
             */
            final ObservableEmitter emitter;

            TokenCallback(ObservableEmitter emitter) {
                this.emitter = emitter;
            }

            @Override
            public void onSdkError(int code, String message) {
                ObservableEmitter emitter = this.emitter;
                if (!emitter.isDisposed()) {
                    // Once this error terminates the emitter, a later onLoginSuccess from the
                    // retried login finds it disposed and does nothing.
                    this.emitter.onError((Throwable) (new Exception("init live sdk onTokenExpired")));
                }

            }

            @Override
            public void onLoginSuccess() {
                ObservableEmitter emitter = this.emitter;
                if (!emitter.isDisposed()) {
                    // Login success is not enough on its own: the same user id and token check as
                    // in subscribe must pass, or the stream fails.
                    if (!TextUtils.isEmpty(UserManager.INSTANCE.getCurrentUserId()) && !StringsKt.equals("0", UserManager.INSTANCE.getCurrentUserId(), true) && !TextUtils.isEmpty(LiveSdk.getSessionToken())) {
                        ObservableEmitter target = this.emitter;
                        String userId = UserManager.INSTANCE.getCurrentUserId();

                        target.onNext(userId);
                        this.emitter.onComplete();
                    } else {
                        this.emitter.onError((Throwable) (new Exception("init live sdk null")));
                    }
                }

            }

            @Override
            public void onLoginFailed(int code, String message) {
                ObservableEmitter emitter = this.emitter;
                if (!emitter.isDisposed()) {
                    this.emitter.onError((Throwable) (new Exception("init live sdk failed")));
                }

            }
        }
    }

    public static final class LiveSdkLoginCallback implements SdkCallback {
        LiveSdkLoginCallback() {
        }

        @Override
        public void onSdkError(int code, String message) {
            LogUtils2.log("QuasaToApplication", "token 过期");
            // The login retry runs before reporting, so it happens even if reporting throws.
            LiveSdk.loginWithToken(UserAccount.UserAccountHelper.getUserId());

            try {
                Map traceMap = new ArrayMap();
                traceMap.put("code", String.valueOf(code));
                // A null message makes toString throw inside this try, so the report is skipped
                // and only the stack trace prints; onLoginFailed uses String.valueOf and records
                // "null".
                traceMap.put("message", message.toString());
                // Code 3 with message "timeout" gives the reason "3-timeout".
                String reason = String.valueOf(code) + '-' + message;
                AppRouter.reportError("105001002", reason, traceMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoginSuccess() {
            LogUtils2.log("QuasaToApplication", "用户登录 礼物/直播系统成功");
        }

        @Override
        public void onLoginFailed(int code, String message) {
            LogUtils2.log("QuasaToApplication", "用户登录 礼物/直播系统失败");
            try {
                Map traceMap = new ArrayMap();
                traceMap.put("code", String.valueOf(code));
                traceMap.put("message", String.valueOf(message));
                String reason = String.valueOf(code) + '-' + message;
                AppRouter.reportError("105001001", reason, traceMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static final class ApplicationProvider extends Lambda implements Function0 {
        public static final LiveSdkInitializer.ApplicationProvider instance = new LiveSdkInitializer.ApplicationProvider();

        ApplicationProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.getApplication();
        }

        public final Application getApplication() {
            return App.INSTANCE;
        }
    }

    /**
     * Function1 passed to doAsync; it ignores its AnkoAsyncContext receiver, calls tryInitLiveSdk
     * on the background thread and returns Unit.
     */
    static final class InitAction extends Lambda implements Function1 {
        public static final LiveSdkInitializer.InitAction instance = new LiveSdkInitializer.InitAction();

        InitAction() {
            super(1);
        }

        @Override
        public Object invoke(Object arg) {
            this.runInit((AnkoAsyncContext) arg);
            return Unit.INSTANCE;
        }

        public final void runInit(AnkoAsyncContext<LiveSdkInitializer> receiver) {
            LiveSdkInitializer.instance.tryInitLiveSdk();
        }
    }

    /**
     * Does the same logging, login retry and error reporting as LiveSdkLoginCallback. It also
     * passes each event on to the wrapped callback when that callback is non-null.
     */
    public static final class CallbackForwarder implements SdkCallback {
        final SdkCallback callback;

        CallbackForwarder(SdkCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSdkError(int code, String message) {
            LogUtils2.log("QuasaToApplication", "token 过期");
            LiveSdk.loginWithToken(UserAccount.UserAccountHelper.getUserId());

            // The wrapped callback runs outside the try and before the report, so an exception it
            // throws propagates and no report is made.
            SdkCallback target = this.callback;
            if (target != null) {
                target.onSdkError(code, message);
            }

            try {
                Map traceMap = new ArrayMap();
                traceMap.put("code", String.valueOf(code));
                traceMap.put("message", message.toString());
                String reason = String.valueOf(code) + '-' + message;
                AppRouter.reportError("105001002", reason, traceMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoginSuccess() {
            LogUtils2.log("QuasaToApplication", "用户登录 礼物/直播系统成功");
            SdkCallback target = this.callback;
            if (target != null) {
                target.onLoginSuccess();
            }
        }

        @Override
        public void onLoginFailed(int code, String message) {
            LogUtils2.log("QuasaToApplication", "用户登录 礼物/直播系统失败");
            SdkCallback target = this.callback;
            if (target != null) {
                target.onLoginFailed(code, message);
            }

            try {
                Map traceMap = new ArrayMap();
                traceMap.put("code", String.valueOf(code));
                traceMap.put("message", String.valueOf(message));
                String reason = String.valueOf(code) + '-' + message;
                AppRouter.reportError("105001001", reason, traceMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
