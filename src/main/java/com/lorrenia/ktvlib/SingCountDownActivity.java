/*
 * Countdown before a singer's turn: it shows 15 seconds, ticks down once a second on a
 * java.util.Timer, and ends in one of several ways. Start posts a SINGING SingerUpdateEvent with
 * the seconds used and opens the KTV sing screen. Cancel or reaching zero posts GIVEUP, and a
 * KickOutSingerEvent just closes the screen. Each path cancels the timer first, and back presses
 * and outside touches are ignored, so the screen closes only through these paths.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.event.KickOutSingerEvent;
import com.lorrenia.ktvlib.event.SingerUpdateEvent;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SingCountDownActivity extends BaseActivity2 {

    private static final int COUNT_DOWN_INTERVAL = 1000; // 1s.

    /**
     * Holds the activity weakly so the Timer thread does not keep a destroyed screen alive; once
     * the activity is gone, the task cancels itself.
     */
    private static class CountDownTask extends TimerTask {
        private WeakReference<SingCountDownActivity> activityRef;

        CountDownTask(SingCountDownActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            final SingCountDownActivity activity = activityRef.get();
            if (null == activity) {
                cancel();
                return;
            }
            // Decremented on the Timer thread and read on the UI thread. The first run comes one
            // interval after scheduling, so 15 stays on screen for a full second.
            activity.remainingSeconds -= 1;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                     activity.countDownView.setText(activity.getCountDownTip());
                    // The isFinishing check keeps a tick from giving up a second time after the
                    // screen is already closing.
                    if (activity.remainingSeconds == 0 && !activity.isFinishing()) {
                        // Timeout.
                        ToastUtilsKt.showLongToastResId(R.string.party_room_time_out_give_up_sing);
                        activity.giveUpSing();
                    }
                }
            });

        }
    }

    @BindView(R.id.sing_tips)
    TextView countDownView;
    /**
     * One Timer per screen instance; after cancelTimers cancels it, it cannot schedule again, so
     * each screen counts down only once.
     */
    Timer timer = new Timer();
    CountDownTask countDownTask;

    private int remainingSeconds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_ktv_sing_count_down);
        ButterKnife.bind(this);
        // The subscription is registered with addDisposable; its handler closes the screen without
        // posting any SingerUpdateEvent.
        addDisposable(EventBus.getInstance().observe(KickOutSingerEvent.class)
                .subscribe(roleChangedEvent -> {
                    cancelTimers();
                    finishWithAnimation();
                }));
        countDownTask = new CountDownTask(this);
        this.remainingSeconds = 15;
        countDownView.setText(getCountDownTip());
        // The first tick fires after one second and then repeats once a second.
        timer.schedule(countDownTask, COUNT_DOWN_INTERVAL, COUNT_DOWN_INTERVAL);
    }

    private String getCountDownTip() {
        return ResourceUtils.getFormattedString(R.string.party_sing_count_down_tip, remainingSeconds);
    }

    @OnClick(R.id.sing_start)
    public void clickStartSing(View view) {
        cancelTimers();
        startSinging();
        finishWithAnimation();
    }

    @OnClick(R.id.sing_cancel)
    public void clickCancel(View view) {
        giveUpSing();
    }

    private void giveUpSing() {
        cancelTimers();
        notifyGiveUp();
        finishWithAnimation();
    }

    private void finishWithAnimation() {
        finish();
        // overridePendingTransition right after finish sets the slide animation used for this
        // exit.
        overridePendingTransition(R.anim.enter_bottom_to_up, R.anim.exit_up_to_bottom);
    }

    /**
     * Called from every exit path; repeat calls have no further effect, since both cancel methods
     * can be called again.
     */
    public void cancelTimers() {
        if (null != countDownTask) {
            countDownTask.cancel();
        }
        if (null != timer) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Do nothing here.
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so no further ticks are scheduled once the screen is
        // destroyed.
        cancelTimers();
        super.onDestroy();
    }

    private void startSinging() {
        // 15 - remainingSeconds is the number of seconds waited; tapping Start while 11 is shown
        // sends 4.
        EventBus.getInstance().post(new SingerUpdateEvent(Singer.SingerStatus.SINGING,
                15 - remainingSeconds));
        // The null song and log bean leave those extras out, and a PartyKtvActivity already in the
        // task is reused.
        ActivityJumpUtil.startKtvSing(this, null, null);
    }

    private void notifyGiveUp() {
        // A give-up always carries 0 seconds.
        EventBus.getInstance().post(new SingerUpdateEvent(Singer.SingerStatus.GIVEUP, 0));
    }

}
