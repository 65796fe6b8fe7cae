/*
 * Shows an ongoing call with a user: the avatar, the nickname and an elapsed mm:ss time. The
 * caller sets the listener and user info, then calls startTimer with the call's start time. The
 * timer then updates the time text once a second on the main thread. Close, switching to video and
 * ending voice each notify the listener and then dismiss. Dismissing reports onDismissed, stops
 * the timer and drops the listener.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 *
 * @Description: 与用户视频通话过程中的弹窗
 */
public class VideoCallInfoDialog extends BaseSizedDialog implements View.OnClickListener {
    private CircleImageView avatarView;
    private ImageView closeBtn;
    private TextView nickText;
    private TextView callTimeText;
    private TextView videoSwitchText;
    private TextView voiceEndText;

    private VideoCallActionListener listener;
    private UserInfo userInfo;

    private int callType;
    private long startTime;
    private Disposable timerDisposable;

    public VideoCallInfoDialog(BaseLiveRoomActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_videocall_info;
    }

    @Override
    public void setupWindow(Window window) {
        closeBtn = window.findViewById(R.id.iv_close);
        avatarView = window.findViewById(R.id.img_avatar_user);
        nickText = window.findViewById(R.id.txt_call_nick);
        callTimeText = window.findViewById(R.id.txt_call_time);
        videoSwitchText = window.findViewById(R.id.txt_video_call_switch);
        voiceEndText = window.findViewById(R.id.txt_voice_call_end);

        closeBtn.setOnClickListener(this);
        videoSwitchText.setOnClickListener(this);
        voiceEndText.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface listener) {
        if (this.listener != null) {
            this.listener.onDismissed();
        }
        // The timer is disposed here so that ticks stop writing to the views of a dismissed
        // dialog.
        disposeTimer();
        this.listener = null;
    }

    @Override
    public void onClick(View v) {
        // Each button forwards its action to the listener and then dismisses the dialog, whichever
        // button it is.
        int id = v.getId();
        if (id == R.id.iv_close) {
            listener.onCancel();
        } else if (id == R.id.txt_video_call_switch) {
            if (listener != null) {
                listener.onVideoCall();
            }
        } else if (id == R.id.txt_voice_call_end) {
            if (listener != null) {
                // The voice-end callback receives the user stored by setUserInfo, which may be
                // null if setUserInfo was never called with non-null info.
                listener.onVoiceCallEnd(userInfo);
            }
        }
        dismiss();
    }

    public void setUserInfo(UserInfo info) {
        // Null info is ignored and keeps the previous user. The nickname is set only once nickText
        // exists, which is after setupWindow.
        if (info != null) {
            userInfo = info;
            GlideImageLoader.loadImage(avatarView, info.profile_image);
            if (nickText != null) {
                nickText.setText(info.nickName);
            }
        }
    }

    public void setCallType(int type) {
        callType = type;
    }

    /**
     * Converts milliseconds to mm:ss with whole seconds truncated. Only values from 0 to 9 get a
     * leading zero, and minutes are not capped at 59. For example, 3,725,000 ms becomes 3725 s,
     * which is 62 min 5 s and shows as "62:05".
     */
    private String formatDuration(long duration) {
        long totalSeconds = duration / 1000;
        long minutes = totalSeconds / 60;
        long seconds = (totalSeconds % 60);

        String minutesString;
        if (minutes >= 0 && minutes <= 9) {
            minutesString = "0" + minutes;
        } else {
            minutesString = String.valueOf(minutes);
        }

        String secondsString;
        if (seconds >= 0 && seconds <= 9) {
            secondsString = "0" + seconds;
        } else {
            secondsString = String.valueOf(seconds);
        }

        return minutesString + ":" + secondsString;
    }

    public void startTimer(long startTime) {
        this.startTime = startTime;
        long offset = 0;
        // When startTime is zero or negative, the offset stays 0 and counting starts at "00:00".
        // Otherwise the offset is the time already elapsed since startTime.
        if (startTime > 0) {
            offset = System.currentTimeMillis() - startTime;
        }
        final long takeOffset = offset;

        // interval emits tick 0 at once and then one tick each second. Tick n shows n*1000 plus
        // the offset. For example, a call started 65,000 ms ago shows "01:05" at first, then
        // "01:06". observeOn keeps setText on the main thread. An error shows "00:00".
        timerDisposable = Observable
                .interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (callTimeText != null) {
                        callTimeText.setText(formatDuration((aLong) * 1000 + takeOffset));
                    }
                }, throwable -> {
                    if (callTimeText != null) {
                        callTimeText.setText(formatDuration(0));
                    }
                });
    }

    /**
     * This sets the text without stopping a running timer, so the next tick overwrites it.
     */
    public void resetTimeText() {
        if (callTimeText != null) {
            callTimeText.setText("00:00");
        }
    }

    private void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    public void setListener(VideoCallActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Activity getActivity() {
        return getHostActivity();
    }

    public BaseLiveRoomActivity getHostActivity() {
        return super.getActivity() != null ? (BaseLiveRoomActivity) super.getActivity() : null;
    }
}
