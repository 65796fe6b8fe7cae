/*
 * Hosts the home screen: a ViewPager with one MainFragment page, plus app-wide startup work run
 * from onCreate. onCreate builds the pager, counts the launch, injects the API client and login
 * session, and hands the launch intent to the fragment. It then starts startup tasks, event
 * subscriptions, a profile fetch, ad preloads and notification scheduling. The age check can run
 * from onCreate and again after the profile fetch succeeds, and ageVerifyShown limits it to one
 * CheckAgeActivity launch per instance. Results with request code 105 pass through
 * handleAccountKitResult into verifyEmailToken, which posts an EmailVerifyEvent with the outcome.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.facebook.accountkit.AccountKitLoginResult;
import com.lorrenia.common.view.adapter.FragmentAdapter;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.childrenprotect.CheckAgeActivity;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.di.AppComponent;
import com.lorrenia.quasato.event.CloseMainActivityEvent;
import com.lorrenia.quasato.event.EmailVerifyEvent;
import com.lorrenia.quasato.fragment.MainFragment;
import com.lorrenia.quasato.general.event.ActivityDestroyedEvent;
import com.lorrenia.quasato.magicad.AdManager2;
import com.lorrenia.quasato.player.AudioNoisyReceiver;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.cache.OkHttpManager;
import com.lorrenia.quasato.push.DeviceRegistrar;
import com.lorrenia.quasato.recommendnotification.RecommendNotificationService;
import com.lorrenia.quasato.sing.session.AudioSessionManager;
import com.lorrenia.quasato.startup.core.StartupManager;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.LoginEvent;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.verify.EmailVerifyTracker;
import com.lorrenia.quasato.user.verify.VerifyEmailRequest;
import com.lorrenia.quasato.user.verify.VerifyEmailTokenBean;
import com.lorrenia.quasato.util.ActivityHelper;

import javax.inject.Inject;

public class MainActivity extends BaseActivity2 {

    private ViewPager viewPager;
    private FragmentAdapter pagerAdapter;
    private MainFragment mainFragment;
    @Inject
    QuasaToApiClient apiManager;
    /**
     * Starts true and is set false by any LoginEvent. onResume passes it to
     * AudioSessionManager.start, so once a login happens in this instance, later resumes start the
     * session with auto-play off.
     */
    private boolean autoPlayEnabled = true;

    @Inject
    AppDataUtils loginSession;
    /**
     * The filter and receiver are registered together in subscribeEvents and unregistered in
     * onDestroy, so audio-becoming-noisy broadcasts reach the receiver for the activity's whole
     * life.
     */
    private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private AudioNoisyReceiver noisyReceiver = new AudioNoisyReceiver();
    /**
     * Null until the first logged-in resume, so that resume always reports a login; later resumes
     * report again only when the stored user id differs from this one.
     */
    private String lastLoginId = null;
    /**
     * Set before CheckAgeActivity is started, so the onCreate call and the call after the profile
     * fetch never both launch it.
     */
    private boolean ageVerifyShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // viewpager
        setupViewPager();

        // Runs on the locally stored user model; fetchUserProfile repeats the check once fresh
        // data arrives, unless this call already launched the screen.
        checkAgeVerification();

        // Pre-increment writes the new value back, e.g. a stored count of 4 is saved as 5.
        long userLastCount = UserAccount.helper.getLaunchCount();
        UserAccount.helper.setLaunchCount(++userLastCount);

        // Fills the @Inject fields apiManager and loginSession; both are null before this line, so
        // anything that reads them must run after it.
        AppComponent.getInstance().application(QuasaToApplication.getInstance()).build().inject(this);
        ActivityHelper.ConfigStore.configure(this, true);
        // openLink is false for the launch intent and true for intents that arrive later through
        // onNewIntent; setupViewPager has already created mainFragment, which this call needs.
        handleNewIntent(getIntent(), false);

        StartupManager.getInstance().start();
        com.appsflyer.AppsFlyerLib.getInstance().trackEvent(this, "homepage_show_logged", null);
        subscribeEvents();
        fetchUserProfile();
        AdManager2.getInstance().preload(ResourceUtils.getInteger(R.integer.mid_backup));
        AdManager2.getInstance().preload(ResourceUtils.getInteger(R.integer.mid_splash));
        RecommendNotificationService.Companion.schedule(getApplicationContext());
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        // The fragment is built with getDefaultSource, so with no start source it is created with
        // "splash".
        mainFragment = MainFragment.Companion.newInstance(getDefaultSource());
        pagerAdapter.addFragment(mainFragment, "main");
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    private void subscribeEvents() {
        // Both subscriptions go to addDisposable and are switched to the main thread before their
        // handlers run; a CloseMainActivityEvent finishes this activity.
        addDisposable(EventBus.getInstance().observe(CloseMainActivityEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(closeMainActivityEvent -> finish()));

        addDisposable(EventBus.getInstance().observe(LoginEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(loginEvent -> autoPlayEnabled = false));

        registerReceiver(noisyReceiver, noisyFilter);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Only success matters here: it reruns the age check against whatever UserAccount now holds.
     * Finish, failure and network errors are ignored.
     */
    private void fetchUserProfile() {
        ApiObserver<UserModel> callback = new ApiObserver<UserModel>() {
            @Override
            public void onSuccess(UserModel model) {
                if (!ageVerifyShown) {
                    checkAgeVerification();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        };
        UserManager.INSTANCE.fetchCurrentUserInfo().subscribe(callback);
        // The observer's disposable goes to addDisposable, the same as the event-bus
        // subscriptions.
        addDisposable(callback.getDisposable());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Turns swipe-back off through the swipe manager for this activity, together with
        // isSwipeBackEnabled returning false.
        com.quavarex.swipeback.SwipeManager.getInstance().setSwipeEnabled(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with AudioSessionManager.start in onResume, so the session runs only while the
        // activity is in the foreground.
        AudioSessionManager.INSTANCE.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Goes back to the first page before the new intent is handed to the fragment with
        // openLink set to true.
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        handleNewIntent(intent, true);
    }

    private void handleNewIntent(Intent intent, boolean openLink) {
        mainFragment.handleNewIntent(intent, openLink);
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayerManager.getInstance().setPlayMode(PlayerManager.PlayMode.SEQUENCE);
        DeviceRegistrar.registerDeviceIfStale();
        AudioSessionManager.INSTANCE.start(this, autoPlayEnabled);
        // AppsFlyer track login.
        if (loginSession != null && loginSession.isLoggedIn()) {
            if (!TextUtils.equals(loginSession.getUserId(), lastLoginId)) {
                com.appsflyer.AppsFlyerLib.getInstance().trackEvent(this, "Login", null);
                lastLoginId = loginSession.getUserId();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 105 gets extra handling here; every other code is handled by the
        // superclass alone.
        switch (requestCode) {
            case 105:
                handleAccountKitResult(data);
                break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered, so the exception is caught
        // and printed and the rest of teardown still runs.
        try {
            unregisterReceiver(noisyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().cancelAll();
        // Posted as sticky, so subscribers that start observing after this activity is gone can
        // still receive it.
        EventBus.getInstance().postSticky(new ActivityDestroyedEvent());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first returns to page 0. On page 0 the task moves to the background instead of the
        // activity finishing, and the finally block uploads the event log whether or not that call
        // throws.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            try {
                moveTaskToBack(true);
            } catch (Exception e) {
                LogUtils2.logError(e.getLocalizedMessage());
            } finally {
                EventLogger.getInstance().uploadLog();
            }
        }
    }

    @Override
    public String getPageName() {
        // Falls back to "main" in these cases: not ready, the page is not a BaseFragment3, it
        // returns null, or anything throws.
        String pageName = null;
        try {
            if (isActivityReady()) {
                // The page comes from the adapter by the pager's current index, so with one page
                // this is normally mainFragment.
                Fragment curFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                if (curFragment instanceof BaseFragment3) {
                    pageName = ((BaseFragment3) curFragment).getPageName();
                }
            }
        } catch (Exception ignored) {
        }
        if (pageName == null) {
            pageName = "main";
        }
        return pageName;
    }

    @Override
    public String getDefaultSource() {
        // A null or empty source from the superclass becomes "splash".
        String startSource = super.getDefaultSource();
        if (TextUtils.isEmpty(startSource)) {
            startSource = "splash";
        }

        return startSource;
    }


    /**
     * get the final Account Kit result
     */
    private void handleAccountKitResult(Intent data) {
        // Checks run in order: error, then cancel, then access token. A null intent, a missing
        // result, or a result with none of these does nothing. Error and cancel outcomes are only
        // reported to EmailVerifyTracker.
        if (data != null) {
            final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            String toastMess;
            if (loginResult != null && loginResult.getError() != null) {
                toastMess = loginResult.getError().getErrorType().getMessage();
                EmailVerifyTracker.Companion.report("result:failed", toastMess, false);
            } else if (loginResult != null && loginResult.wasCancelled()) {
                toastMess = "Verify Cancelled";
                EmailVerifyTracker.Companion.report("result:failed", toastMess, false);
            } else if (loginResult != null && loginResult.getAccessToken() != null) {
                verifyEmailToken(loginResult.getAccessToken().getToken());
            }
        }
    }


    private void verifyEmailToken(String token) {
        // A null token sends no request, and no event or report is produced.
        if (token != null) {
            final VerifyEmailRequest vf = new VerifyEmailRequest();
            vf.setToken(token);
            final ApiObserver<VerifyEmailTokenBean> vCallBack = new ApiObserver<VerifyEmailTokenBean>() {
                @Override
                public void onSuccess(VerifyEmailTokenBean model) {
                    // getSuccess is a boxed Boolean, so null counts as not successful. Success
                    // marks the cached current user as verified if there is one, shows a toast,
                    // posts EmailVerifyEvent(true) and reports success.
                    if (model != null && model.getSuccess() != null && model.getSuccess()) {
                        Log.d("profile_token", model.getSuccess() + "");
                        if (UserManager.INSTANCE.getCurrentUser() != null) {
                            UserManager.INSTANCE.getCurrentUser().isEmailVerify = true;
                        }
                        // The toast is placed at the bottom, offset 0 horizontally and 86
                        // vertically.
                        ToastUtilsKt.showToastWithGravity(getString(R.string.user_email_verify_success), Gravity.BOTTOM, 0, 86);
                        EventBus.getInstance().post(new EmailVerifyEvent(true));
                        EmailVerifyTracker.Companion.report("result:success", "", true);
                    } else if (model != null && model.getErrorCode() != null && model.getErrorCode() > 0) {
                        String toastMess = getVerifyErrorMessage(model.getErrorCode());
                        // Codes without a mapped message give an empty string, so no toast is
                        // shown, but the failure event and report still go out.
                        if (!TextUtils.isEmpty(toastMess)) {
                            ToastUtilsKt.showToastWithGravity(toastMess, Gravity.BOTTOM, 0, 86);
                        }
                        EventBus.getInstance().post(new EmailVerifyEvent(false));
                        EmailVerifyTracker.Companion.report("result:failed", toastMess, false);
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(int code, String message) {
                    // Code and message are joined with no separator, e.g. 500 and "err" are
                    // reported as "500err".
                    EmailVerifyTracker.Companion.report("failed", code + "" + message, false);
                }

                @Override
                public void onNetworkError() {

                }
            };
            this.apiManager.postVerifyEmailToken(vf, vCallBack);
        }
    }


    /**
     * Only 109025 maps to a string resource; every other code returns the empty string.
     */
    private String getVerifyErrorMessage(int errorCode) {
        String codeMessage = "";
        switch (errorCode) {
            case 109025:
                codeMessage = ResourceUtils.getString(R.string.user_email_verify_unmatch);
                break;
        }
        return codeMessage;
    }

    private void checkAgeVerification() {
        UserModel user = UserAccount.helper.getUserModel();
        // Needs a stored user flagged isNeedAgeVerify and no earlier launch from this instance.
        if (user != null && user.isNeedAgeVerify && !ageVerifyShown) {
            ageVerifyShown = true;
            CheckAgeActivity.Companion.start(this, false, 2);
        }
    }
}
