/*
 * Invites the user to join the video call and gives a countdown after which the invitation lapses.
 * On each show a TimerTask starts at 31 and runs once a second on the Timer's thread. Each run
 * lowers the counter and posts a redraw of the waiver text to the main thread, and the task
 * dismisses the dialog at zero. Video, voice and close each log the choice, notify the listener
 * and then dismiss. Any dismissal cancels the task and the Timer, calls onDismissed and clears the
 * listener.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * @Description: 视频连麦接受邀请弹窗
 */
public class VideoCallReceiveDialog extends BaseMaskDialog implements View.OnClickListener {
    private CircleImageView hostAvatar;
    private CircleImageView userAvatar;

    private TextView waiverText;

    private View videoCallBtn;
    private View voiceCallBtn;
    private ImageView closeIcon;

    private CallReceiveListener listener;

    /**
     * The counter is written on the Timer's thread and read on the main thread when the waiver
     * text is rebuilt.
     */
    private int countdown;
    private CountdownTask countdownTask;
    /**
     * One Timer per dialog. After a dismiss cancels it, another startCountdown on this
     * instance throws IllegalStateException from Timer.schedule.
     */
    private Timer countdownTimer = new Timer();

    public VideoCallReceiveDialog(BaseLiveRoomActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_dialog_videocall_receive;
    }

    @Override
    public void setupWindow(Window window) {
        closeIcon = window.findViewById(R.id.iv_close);
        hostAvatar = window.findViewById(R.id.img_avatar_host);
        userAvatar = window.findViewById(R.id.img_avatar_user);

        videoCallBtn = window.findViewById(R.id.txt_video_call);
        voiceCallBtn = window.findViewById(R.id.txt_voice_call);
        waiverText = window.findViewById(R.id.txt_call_waiver);

        closeIcon.setOnClickListener(this);
        videoCallBtn.setOnClickListener(this);
        voiceCallBtn.setOnClickListener(this);
    }

    @Override
    public void onShown() {
        super.onShown();
        // The countdown starts only once the dialog is actually shown.
        startCountdown();
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    private void startCountdown() {
        countdownTask = new CountdownTask(this);
        // A delay of 0 makes the first run happen at once and lower 31 to 30. The run at about 30
        // s reaches 0 and dismisses, so the text counts down from 30 to 0.
        countdown = 31;
        waiverText.setText(buildWaiverText());
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void onDismiss(DialogInterface listener) {
        // Cancelling both the task and the Timer stops further runs and ends the Timer's thread.
        // After this the shared Timer cannot schedule again.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (this.listener != null) {
            this.listener.onDismissed();
        }
        this.listener = null;
    }

    @Override
    public void onClick(View v) {
        // The choice is logged and the listener told only when a listener is set, but the dialog
        // dismisses in every case. Codes 1, 2 and 3 stand for video, voice and close.
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (listener != null) {
                reportMediaType(3);
                listener.onClose();
            }
        } else if (id == R.id.txt_video_call) {
            if (listener != null) {
                reportMediaType(1);
                listener.onVideoCall();
            }
        } else if (id == R.id.txt_voice_call) {
            if (listener != null) {
                reportMediaType(2);
                listener.onVoiceCall();
            }
        }
        dismiss();
    }

    /**
     * The host avatar comes from the argument and the user avatar from the current user. Both
     * image views exist only after setupWindow.
     */
    public void loadAvatars(String hostAvatar) {
        GlideImageLoader.loadImage(this.hostAvatar, hostAvatar);
        GlideImageLoader.loadImage(userAvatar, UserManager.INSTANCE.getCurrentUser().avatar);
    }

    /**
     * The countdown task calls this at zero. Cancelling again inside onDismiss is harmless because
     * repeated cancel calls on a TimerTask or a Timer have no further effect.
     */
    public void dismissIfNeeded() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        dismiss();
    }

    private CharSequence buildWaiverText() {
        CharSequence result;
        try {
            // The spans assume the formatted string starts with "Waiver in  ", which is 11
            // characters, and then the digits. For a countdown of 30, the span covers 11 to 13. If
            // the formatted text is shorter, setSpan throws, and the catch falls back to the plain
            // formatted string.
            int startIndex = "Waiver in  ".length();
            int endIndex = startIndex + String.valueOf(countdown).length();
            String waiverString = ResourceUtils.getFormattedString(R.string.live_videocall_waiver, countdown);
            SpannableStringBuilder builder = new SpannableStringBuilder(waiverString);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.common_base_color));
            // The int constructor of AbsoluteSizeSpan takes pixels, so 48 is a pixel size.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(48);
            builder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = builder;
        } catch (Exception e) {
            e.printStackTrace();
            result = ResourceUtils.getFormattedString(R.string.live_videocall_waiver, countdown);
        }
        return result;
    }

    public void setListener(CallReceiveListener listener) {
        this.listener = listener;
    }

    /**
     * The task is static and holds the dialog only weakly, so the Timer's queue does not keep the
     * dialog reachable. If the dialog has been collected, the task cancels itself.
     */
    private static class CountdownTask extends TimerTask {
        private WeakReference<VideoCallReceiveDialog> dialogRef;

        CountdownTask(VideoCallReceiveDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void run() {
            VideoCallReceiveDialog dialog = dialogRef.get();
            if (dialog == null) {
                cancel();
                return;
            }
            // The value is lowered on the Timer's thread and captured. The main-thread block then
            // checks this tick's value rather than a later one.
            final int remaining = dialog.countdown -= 1;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                dialog.waiverText.setText(dialog.buildWaiverText());
                if (remaining == 0) {
                    dialog.dismissIfNeeded();
                }
            });
        }
    }

    /**
     * Nothing is logged when there is no host activity. Otherwise it logs the network type, live
     * id, broadcaster id, current user id and media type under "accept_connect_type".
     */
    private void reportMediaType(int type) {
        if (getHostActivity() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
            params.put("live_id", getHostActivity() == null ? "" : getHostActivity().getLiveId());
            params.put("broadcaster_id", getHostActivity() == null ? "" : getHostActivity().getCreatorUid());
            params.put("user_id", UserManager.INSTANCE.getCurrentUserId());
            if (type == 1) {
                params.put("media_type", "video");
            } else if (type == 2) {
                params.put("media_type", "audio");
            } else if (type == 3) {
                params.put("media_type", "none");
            }
            EventLogger.getInstance().logClick("live_room", "accept_connect_type", null, params);
        }
    }

    @Override
    public Activity getActivity() {
        return getHostActivity();
    }

    public BaseLiveRoomActivity getHostActivity() {
        return super.getActivity() != null ? (BaseLiveRoomActivity) super.getActivity() : null;
    }

    public interface CallReceiveListener {
        void onVideoCall();

        void onVoiceCall();

        void onClose();

        void onDismissed();
    }
}
