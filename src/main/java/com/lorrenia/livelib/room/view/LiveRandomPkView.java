/*
 * Shows the state of the shared random-PK round through a status line, an optional countdown, and
 * an action button that asks the manager to resume from its current status. The view registers
 * itself as the manager's listener when constructed, and each state callback switches which parts
 * are visible and what they say. onTick updates the countdown only while it is showing. Child
 * views are looked up through Kotlin read-only delegates indexed into a static property array, and
 * callers must call onDestroy so the manager stops calling this view.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.pk.LiveRandomPkRoundManager;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * 直播间随机PK控制View
 */

public final class LiveRandomPkView extends LinearLayout implements LiveRandomPkRoundManager.RandomPkListener {

    /**
     * Each delegate finds its TextView by id when read, so the getters are only used after the
     * constructor has inflated the layout.
     */
    private final ReadOnlyProperty statusTxvDelegate = ViewFinderKt.findView(this, R.id.live_random_pk_status_txv);

    private final ReadOnlyProperty actionTxvDelegate = ViewFinderKt.findView(this, R.id.live_random_pk_action_txv);

    private final ReadOnlyProperty timeTxvDelegate = ViewFinderKt.findView(this, R.id.live_random_pk_times_txv);

    /**
     * The index passed to getValue must match this property's position in propertyDelegates, which
     * is 0, 1 and 2 for status, action and time.
     */
    private TextView getMRandomPkStatusTxv() {
        return (TextView) this.statusTxvDelegate.getValue(this, propertyDelegates[0]);
    }

    private TextView getMRandomPkActionTxv() {
        return (TextView) this.actionTxvDelegate.getValue(this, propertyDelegates[1]);
    }

    private TextView getMRandomPkTimeTxv() {
        return (TextView) this.timeTxvDelegate.getValue(this, propertyDelegates[2]);
    }

    public LiveRandomPkView(Context context) {
        this(context, null);
    }

    public LiveRandomPkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRandomPkView(Context context,
                            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.live_random_pk_layout, this, true);
        // The view stays hidden until a state callback or refreshVisibility shows it.
        setVisibility(GONE);

        getMRandomPkActionTxv().setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                LiveRandomPkRoundManager instance = LiveRandomPkRoundManager.Companion.getInstance();
                instance.resumeFromStatus();
            }
        });

        // Registration comes after inflation and the click handler are set up, so any callback
        // finds the child views ready.
        LiveRandomPkRoundManager.Companion.getInstance().setListener(this);
    }

    private final void showPkStartCountdown() {
        setVisibility(VISIBLE);
        // The start countdown shows no action button, only the status and the timer.
        getMRandomPkActionTxv().setVisibility(GONE);
        getMRandomPkTimeTxv().setVisibility(VISIBLE);
        getMRandomPkStatusTxv().setText(ResourceUtils.getString2(R.string.live_random_pk_start_in));
    }

    private final void showInQueue() {
        setVisibility(VISIBLE);
        getMRandomPkActionTxv().setBackgroundResource(R.drawable.live_random_pk_quit_btn_bg);
        getMRandomPkActionTxv().setVisibility(VISIBLE);
        getMRandomPkTimeTxv().setVisibility(GONE);
        getMRandomPkStatusTxv().setText(ResourceUtils.getString2(R.string.live_random_pk_in_queue));
        getMRandomPkActionTxv().setText(ResourceUtils.getString2(R.string.live_random_pk_leave));
    }

    private final void showFinishCountdown() {
        setVisibility(VISIBLE);
        // The finish countdown is the only state that shows both the timer and the join-styled
        // button.
        getMRandomPkActionTxv().setBackgroundResource(R.drawable.live_random_pk_join_btn_bg);
        getMRandomPkActionTxv().setVisibility(VISIBLE);
        getMRandomPkTimeTxv().setVisibility(VISIBLE);
        getMRandomPkStatusTxv().setText(ResourceUtils.getString2(R.string.live_random_pk_finish_in));
        getMRandomPkActionTxv().setText(ResourceUtils.getString2(R.string.live_random_pk_join));
    }

    private final void showSearching() {
        setVisibility(VISIBLE);
        getMRandomPkActionTxv().setBackgroundResource(R.drawable.live_random_pk_quit_btn_bg);
        getMRandomPkActionTxv().setVisibility(VISIBLE);
        getMRandomPkTimeTxv().setVisibility(GONE);
        getMRandomPkStatusTxv().setText(ResourceUtils.getString2(R.string.live_random_pk_search));
        getMRandomPkActionTxv().setText(ResourceUtils.getString2(R.string.live_random_pk_quit));
    }

    @Override
    public void onJoined() {
        showInQueue();
    }

    @Override
    public void onMatchFinished() {

    }

    @Override
    public void onIdle() {
        setVisibility(GONE);
    }

    @Override
    public void onPrepare() {
        showPkStartCountdown();
    }

    @Override
    public void onPunish() {
        showFinishCountdown();
    }

    @Override
    public void onMatching() {
        showSearching();
    }

    @Override
    public void onTick(long remain) {
        // remain is scaled by 1000 into milliseconds for formatCountdown, and ticks in the queue
        // and searching states, where the time view is GONE, are ignored.
        if (getMRandomPkTimeTxv().getVisibility() == VISIBLE) {
            getMRandomPkTimeTxv().setText(formatCountdown(remain * 1000));
        }
    }

    /** Stops taking the shared manager's callbacks once the room goes. */
    public final void onDestroy() {
        LiveRandomPkRoundManager.Companion.getInstance().setListener(null);
    }

    public final void requestJoin() {
        LiveRandomPkRoundManager.Companion.getInstance().joinQueue();
    }

    public final void cancelPk() {
        LiveRandomPkRoundManager.Companion.getInstance().requeue();
        // The view hides at once instead of waiting for the manager's onIdle callback.
        setVisibility(GONE);
    }

    public final void refreshVisibility() {
        // The manager refreshes first, then status 0 hides the view and any other status shows it,
        // without changing which children are visible.
        LiveRandomPkRoundManager.Companion.getInstance().refreshState();
        int visibility;

        switch (LiveRandomPkRoundManager.Companion.getInstance().getStatus()) {
            case 0:
                visibility = GONE;
                break;
            default:
                visibility = VISIBLE;
                break;
        }

        setVisibility(visibility);
    }

    /**
     * 毫秒格式化为 HH:mm:ss
     */
    private final String formatCountdown(long time) {
        String result;
        // Zero, negative and sub-second values all give 00:00:00, because 999 ms divides down to 0
        // seconds.
        if (0L >= time) {
            result = "00:00:00";
        } else {
            long remain = time / 1000;
            if (0L == remain) {
                result = "00:00:00";
            } else {
                // For example, 3725000 ms gives 3725 s, which leaves 5 seconds and 62 minutes, and
                // the hour branch turns that into 1 hour 2 minutes, or 01:02:05. By the same
                // steps, 125000 ms gives 00:02:05.
                long seconds = remain % 60;
                remain /= 60;
                String secondStr = seconds < 10 ? "0" + seconds : "" + seconds;
                if (60 > remain) {
                    String minuteStr = remain < 10 ? "0" + remain : "" + remain;
                    result = "00:" + minuteStr + ":" + secondStr;
                } else {
                    long minutes = remain % 60;
                    remain /= 60;
                    String minuteStr = minutes < 10 ? "0" + minutes : "" + minutes;
                    // Hours have no cap, so 100 hours shows as 100:00:00.
                    result = (remain < 10 ? "0" + remain : "" + remain) + ":" + minuteStr + ":" + secondStr;
                }
            }
        }
        return result;
    }

    /**
     * Describes the three delegated properties in getter order, and each getter passes its own
     * entry to its delegate.
     */
    static final KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveRandomPkView.class), "mRandomPkStatusTxv", "getMRandomPkStatusTxv()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveRandomPkView.class), "mRandomPkActionTxv", "getMRandomPkActionTxv()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveRandomPkView.class), "mRandomPkTimeTxv", "getMRandomPkTimeTxv()Landroid/widget/TextView;"))};
}
