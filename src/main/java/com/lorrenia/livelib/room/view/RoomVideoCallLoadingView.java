/*
 * A call-loading screen with two phases. startLoadingAnimation shows the first phase: a rotating
 * ring plays three passes while a number image changes between passes, and LoadingFinishListener
 * is told after the last pass. showCircleAnimation switches to the second phase, which hides that
 * container and shows the avatar from setUserAvatar, ringed by three pulsing circles. All child
 * views are looked up once during construction, so every public method expects the inflated layout
 * to contain them.
 */
package com.lorrenia.livelib.room.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.live.utils.LiveAnimationUtils;
import com.lorrenia.livelib.R;

public class RoomVideoCallLoadingView extends RelativeLayout {

    private ImageView rotationImage;
    private ImageView numImage;
    private ImageView chatBgImage;
    private FrameLayout loadingContainer;
    private ImageView avatarImage;
    private View goliveBgContainer;
    private View circle0View, circle1View, circle2View;
    private int animationStepCount = 0;
    private Drawable initialNumDrawable;
    private boolean animationDone = false;

    public RoomVideoCallLoadingView(Context context) {
        this(context, null);
    }

    public RoomVideoCallLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomVideoCallLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomVideoCallLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflateLayout();
        findViews();
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutResId(), this);
    }

    protected int getLayoutResId() {
        return R.layout.room_video_call_loading;
    }

    protected void findViews() {
        rotationImage = findViewById(R.id.golive_rotation);
        numImage = findViewById(R.id.golive_num);
        // The layout's initial number drawable is kept so that each run of startLoadingAnimation
        // starts from it.
        initialNumDrawable = numImage.getDrawable();
        chatBgImage = findViewById(R.id.iv_chat_room_bg);
        loadingContainer = findViewById(R.id.unstable_loading_container);
        avatarImage = findViewById(R.id.unstable_loading_avatar);
        goliveBgContainer = findViewById(R.id.golive_bg_container);
        circle0View = findViewById(R.id.circle_0);
        circle1View = findViewById(R.id.circle_1);
        circle2View = findViewById(R.id.circle_2);
    }

    public void setUserAvatar(String avatarUrl) {
        GlideImageLoader.loadImageWithPlaceholder(avatarImage, avatarUrl, R.drawable.default_head);
    }

    public void startLoadingAnimation() {
        // A full turn about the image centre, taking 1000 ms per pass at constant speed; a repeat
        // count of 2 gives three passes.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        // Only the first pass waits 300 ms, because onAnimationRepeat clears the offset before the
        // later passes.
        rotateAnimation.setStartOffset(300);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(2);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the third pass. The listener is read at that moment, so one set after
                // the animation started still receives the call.
                if (finishListener != null) {
                    finishListener.onLoadingFinished();
                }
                animationDone = true;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                rotateAnimation.setStartOffset(0);
                // The counter becomes 1 after the first pass and 2 after the second, swapping in
                // live_video_call_2 and then live_video_call_1. The three passes thus show the
                // initial image followed by these two in order.
                animationStepCount++;
                if (animationStepCount == 1) {
                    numImage.setImageResource(R.drawable.live_video_call_2);
                } else if (animationStepCount == 2) {
                    numImage.setImageResource(R.drawable.live_video_call_1);
                }
                if (animationStepCount >= 3) {
                    animationStepCount = 0;
                }
            }
        });

        // Resetting the counter and the image makes a second call start the sequence afresh
        // instead of continuing from the last image.
        animationStepCount = 0;
        numImage.setImageDrawable(initialNumDrawable);
        rotationImage.startAnimation(rotateAnimation);
        // The number container is shown while the avatar container and the chat background are
        // hidden.
        goliveBgContainer.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        chatBgImage.setVisibility(GONE);
    }

    public void showCircleAnimation() {
        goliveBgContainer.setVisibility(GONE);
        loadingContainer.setVisibility(VISIBLE);
        // 显示出头像的光圈
        LiveAnimationUtils.scaleView(circle0View, 1f, 1.15f, 1500L, ObjectAnimator.INFINITE);
        LiveAnimationUtils.scaleView(circle1View, 1f, 1.35f, 1500L, ObjectAnimator.INFINITE);
        LiveAnimationUtils.scaleView(circle2View, 1f, 1.70f, 1500L, ObjectAnimator.INFINITE);
    }

    public void setListener(LoadingFinishListener listener) {
        this.finishListener = listener;
    }

    private LoadingFinishListener finishListener;

    public interface LoadingFinishListener {
        void onLoadingFinished();
    }

}
