/*
 * Runs a stored action only after a login check succeeds, using this screen as the place where
 * that check happens. Launcher.start puts the action in a static slot and opens the screen.
 * onCreate records which action it was opened for, then starts the login check and listens for
 * login-cancel events. A successful result runs whatever action the slot holds; a result in either
 * case clears the slot and closes the screen. A cancel event only closes it, and onDestroy then
 * clears the slot if it still holds this screen's action.
 */
package com.lorrenia.quasato.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.LoginCancelEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RouteJumpActivity extends BaseActivity2 {
    /**
     * Process-wide slot shared by the Launcher and every instance. It holds one action, so a
     * second start before the first screen finishes replaces the first action.
     */
    private static Runnable pendingAction;
    /** The action this screen was started for; onDestroy clears pendingAction only while it is that one. */
    private Runnable startedFor;
    /**
     * The private constructor makes this field the only Launcher.
     */
    public static final Launcher launcher = new Launcher();

    public static final void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    public static final Runnable getPendingAction() {
        return pendingAction;
    }

    /**
     * 用于登录成功或者取消登录的跳转
     */
    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context, Runnable runnable) {
            Intent intent = new Intent(context, RouteJumpActivity.class);
            // A context that is not an Activity has no task to join, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from one.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Stored before startActivity so the slot is already filled when onCreate reads it.
            RouteJumpActivity.setPendingAction(runnable);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a previous activity the screen gets a non-transparent theme
        if (StateManager.getInstance().getPreviousActivity() == null) {
            setTheme(R.style.WhiteLocationTheme);
        }
        super.onCreate(savedInstanceState);
        // Snapshot taken before the login check, for the comparison in onDestroy.
        startedFor = getPendingAction();
        try {
            new LoginChecker(this).checkLogin(true, null)
                    .subscribe(this::handleLoginResult);
        } catch (Exception e) {
            // The failure is only logged, so the screen stays open until a cancel event arrives or
            // it is closed some other way.
            LogUtils2.logException("error", e);
        }

        addDisposable(EventBus.getInstance().observe(LoginCancelEvent.class)//监听登录页面回退事件
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginCancel));
    }

    private void handleLoginResult(Boolean it) {
        if (it) {
            Runnable pending = getPendingAction();
            if (pending != null) {
                pending.run();
            }
        }
        // Cleared whether or not the action ran; a false result therefore drops the action without
        // running it.
        setPendingAction(null);
        finish();
    }

    private void handleLoginCancel(LoginCancelEvent it) {
        // Leaves the slot as it is; onDestroy clears it because the screen is finishing.
        finish();
    }

    @Override
    protected void onPageShow() {
    }

    @Override
    protected void onPageHide() {
    }

    @Override
    public String getPageName() {
        return getSourceName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers a screen left without a login result. Not on a recreation (rotation), whose
        // new screen still waits for the login, nor once a newer launch stored its own action.
        if (isFinishing() && pendingAction == startedFor) {
            pendingAction = null;
        }
    }
}
