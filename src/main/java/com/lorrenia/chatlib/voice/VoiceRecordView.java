/*
 * Hold-to-record voice control: a touch stream forwarded through dispatchTouch drives a
 * VoiceRecorder and a slide-to-cancel Lottie animation. A press marks recording, pauses
 * VoicePlayer and asks for the microphone permission, and only the permission result actually
 * starts the recorder. Sliding sideways fades the hint text and, past cancelScrollDistance,
 * cancels with the finish animation; lifting the finger stops the recorder and reports the file
 * and whole-second duration to RecordFinishListener. The recording flag is shared by the touch
 * handler, permission result, timer callback and stop paths, and each path clears it before acting
 * so the first one to end a recording wins.
 */
package com.lorrenia.chatlib.voice;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.utils.ChatNavigator;
import com.lorrenia.chatlib.view.NoTouchRelativeLayout;

import io.reactivex.functions.Consumer;

/**
 * @desc 录音控件
 */
public class VoiceRecordView extends NoTouchRelativeLayout {
    private Context context;
    /**
     * True from the finger going down until a stop, cancel or finish; once cleared, stopRecording
     * and the MOVE and UP branches do nothing.
     */
    private boolean recording;
    private RecordFinishListener recordCallback;
    private VoiceRecorder recorder;
    @BindView(R.id.slide_record_text)
    TextView mSlideRecord;
    @BindView(R.id.slide_cancel_text_container)
    ViewGroup mTextContainer;
    @BindView(R.id.slide_animation)
    LottieAnimationView mAnimationView;

    private float touchStartX = 0;
    private int cancelScrollDistance;
    private ValueAnimator animator;

    public VoiceRecordView(Context context) {
        super(context);
        init(context);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setKeepScreenOn(true);
        this.context = context;
        cancelScrollDistance = getResources().getDimensionPixelOffset(R.dimen.chatlib_voice_cancel_max_scroll_distance);
        // The recorder's ticker thread sends a message to this handler every 100 ms; the handler
        // is built without an explicit Looper, so it uses the thread that constructs the view.
        recorder = new VoiceRecorder(new Handler(timerCallback));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields; they stay null until inflation finishes, and the touch
        // handling dereferences them.
        ButterKnife.bind(this);
        mAnimationView.setAnimation("lottie/chat_record_cancel/anim.json");
        mAnimationView.setImageAssetsFolder("lottie/chat_record_cancel/images");
    }

    public void setChatVoiceRecorderCallback(RecordFinishListener chatVoiceRecorderCallback) {
        this.recordCallback = chatVoiceRecorderCallback;
    }

    /**
     * Entry point for touch events coming from another view; after release has cleared
     * touchListener it returns false for every event.
     */
    public boolean dispatchTouch(View view, MotionEvent motionEvent) {
        if (touchListener != null) return touchListener.onTouch(view, motionEvent);
        else return false;
    }

    /**
     * 请求录音权限
     */
    private void requestRecordPermission() {
        // getContext() must be an Activity, otherwise this cast throws.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions((Activity) getContext());
        rxPermissions
                .requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        // recording may already be false if the finger lifted while the permission
                        // dialog was showing; then stopRecording finds nothing to stop and the
                        // recorder is never started.
                        if (permission.granted) {
                            // Granted
                            if (recording) startRecording();
                            else stopRecording(false);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied
                            stopRecording(false);
                        } else {
                            // Denied permanently
                            stopRecording(false);
                            // Permanently denied: the notice is posted so it is shown after this
                            // callback returns.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    ChatNavigator.Companion.showPermissionDenied(context);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // The view is shown before the recorder starts; on any exception the recorder is cancelled
        // and the view hidden again.
        try {
            setVisibility(VISIBLE);
            recorder.start3(context);
            startPulseAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) recorder.cancel();
            setVisibility(GONE);
        }
    }

    /**
     * 拖动录音控件时的动画
     */
    private void startPulseAnimation() {
        if (animator != null) animator.cancel();
        // The pulse loops the first two thirds of the Lottie timeline, 0 to 0.67 over 3 s, until
        // replaced or cancelled.
        animator = ValueAnimator.ofFloat(0F, 0.67F);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(slideAnimatorUpdateListener);
        animator.start();
    }

    /**
     * 结束录音时的动画
     */
    private void startFinishAnimation() {
        if (animator != null) animator.cancel();
        // The finish animation plays the remaining third, 0.67 to 1.0 over 2 s, and
        // hideAnimatorListener hides the view when it ends.
        animator = ValueAnimator.ofFloat(0.67F, 1.0F);
        animator.setDuration(2000);
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(slideAnimatorUpdateListener);
        animator.addListener(hideAnimatorListener);
        animator.start();
    }

    /**
     * 结束录音
     *
     * @param sendRecord 是否播放结束动画
     */
    public void stopRecording(boolean sendRecord) {
        // Clearing recording first means a MOVE past the limit followed by UP does not also run
        // finishRecording, since UP then sees recording false. sendRecord only picks the
        // animation; in both cases the recorder is cancelled and its file deleted.
        if (this.recording) {
            this.recording = false;
            if (sendRecord) startFinishAnimation();
            else resetView();
            try {
                if (recorder.isRecording()) recorder.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏控件
     */
    private void resetView() {
        // Nulling animator after cancel means a reset posted by hideAnimatorListener for the
        // cancelled animator finds a different current animator and does nothing.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(GONE);
    }

    /**
     * 释放语音资源
     */
    public void release() {
        // With touchListener null, dispatchTouch returns false, so no new recording can start
        // after release.
        this.touchListener = null;
        stopRecording(false);
        if (mAnimationView != null) {
            mAnimationView.clearAnimation();
            // slideAnimatorUpdateListener checks mAnimationView for null, so frames arriving after
            // release are skipped.
            mAnimationView = null;
        }
    }

    /**
     * 录音结束
     */
    private void finishRecording() {
        // Cleared first so the timer callback's 60 s check cannot call this again while the
        // recorder stops.
        this.recording = false;
        int duration = 0;
        try {
            // Exceptions from stop are swallowed and leave duration at 0, which suppresses the
            // callback below; stop also returns 0 for files of 1024 bytes or less.
            duration = recorder.stop();
        } catch (Exception e) {
        }
        if (duration > 0 && recordCallback != null)
            recordCallback.onRecordFinished(recorder.getOutputPath(), duration);

        resetView();
    }

    /**
     * 手指拖动录音控件的动画效果
     */
    private ValueAnimator.AnimatorUpdateListener slideAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Lottie progress follows the animated value, and the slide hint fades as 1 minus that
            // value.
            if (mAnimationView != null) {
                mAnimationView.setProgress((float) valueAnimator.getAnimatedValue());
                // The text container only fades during the finish animation, since the pulse never
                // exceeds 0.67: at 0.8 both texts have alpha 0.2.
                if ((float) valueAnimator.getAnimatedValue() > 0.67F)
                    mTextContainer.setAlpha(1 - (float) valueAnimator.getAnimatedValue());
                mSlideRecord.setAlpha(1 - (float) valueAnimator.getAnimatedValue());
            }
        }
    };

    /**
     * 动画结束后回调
     */
    private Animator.AnimatorListener hideAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Also runs when a running animator is cancelled. Posting moves resetView out of the
            // animator's own callback; it only resets if this animator is still the current one.
            final Animator ended = animator;
            post(new Runnable() {
                @Override
                public void run() {
                    if (VoiceRecordView.this.animator == ended) resetView();
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    private View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    recording = true;
                    VoicePlayer.getInstance().pause();
                    // Undo any scroll and fade left from a previous drag before the new recording.
                    mTextContainer.scrollTo(0, 0);
                    mTextContainer.setAlpha(1f);
                    mSlideRecord.setAlpha(1f);
                    requestRecordPermission();
                    // touchStartX is the reference point for the horizontal drag distance measured
                    // in MOVE.
                    touchStartX = motionEvent.getX();
                }
                return true;
                case MotionEvent.ACTION_MOVE: {
                    if (!recording) return false;
                    float movementX = motionEvent.getX() - touchStartX;
                    float absXMove = Math.abs(movementX);
                    if (absXMove <= cancelScrollDistance) { // 没有超过最大距离的情况下,根据移动的距离修改录音控件的可见性
                        // Scrolling by minus the movement makes the text follow the finger; alpha
                        // drops linearly to 0.33 at the limit, e.g. 100 px moved with a 200 px
                        // limit gives 1 - 0.5 × 0.67 = 0.665.
                        mTextContainer.scrollTo(-(int) movementX, 0);
                        mTextContainer.setAlpha(1 - absXMove / cancelScrollDistance * 0.67f);
                    } else {
                        // Past the limit the recording is cancelled with the finish animation, and
                        // false is returned for this event.
                        stopRecording(true);
                        return false;
                    }
                }
                return true;
                case MotionEvent.ACTION_UP: {
                    touchStartX = 0;
                    if (!recording) return false;
                    // The normal end: stops the recorder and reports the file only if its duration
                    // comes back above 0.
                    finishRecording();
                }
                return true;
                case MotionEvent.ACTION_CANCEL: {
                    touchStartX = 0;
                    // A cancelled gesture discards the recording without the finish animation.
                    if (recording) stopRecording(false);
                }
                return false;
            }
            return false;
        }
    };

    private Handler.Callback timerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // getElapsedTime is in milliseconds despite the variable name, so 60 * 1000 below is a
            // 60 s limit; with a message every 100 ms the text refreshes ten times a second.
            long seconds = recorder.getElapsedTime();
            if (mSlideRecord != null) {
                mSlideRecord.setText(ChatNavigator.Companion.formatDuration((int) seconds));
            }
            // The recording check keeps this from finishing twice when messages still arrive after
            // recording was cleared.
            if (seconds >= 60 * 1000 && recording) {
                finishRecording();
            }
            return true;
        }
    };

    public interface RecordFinishListener {
        /**
         * duration is whole seconds as computed by VoiceRecorder.stop, and finishRecording only
         * calls this when it is above 0.
         */
        void onRecordFinished(String filePath, int duration);
    }
}
