/*
 * Covers the room with a loading screen or a go-live countdown. In the countdown, a ring turns
 * three times while a number image changes. The loading screen shows a ripple around the user's
 * avatar, and both can sit over a blurred background image. startBroadcastAnimation and
 * showLoading each hide the other's container. When the countdown ends, it hides its own container
 * and sets a flag that callers read through isAnimationDone.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.animation.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.RippleBackground;
import com.lorrenia.quasato.general.view.blur.BlurTransformation;

public class RoomLoadingView extends RelativeLayout {

    private ImageView rotationImage;
    private ImageView numImage;
    private RippleBackground loadingContainer;
    private ImageView avatarImage;
    /**
     * Counts the rotations repeated so far in the current countdown; each repeat picks the next
     * number image.
     */
    private int animationCount = 0;
    private ImageView blurBgImage;
    /**
     * False from the start of a countdown until its rotation ends.
     */
    private boolean animationDone = false;
    private View bgContainer;
    /**
     * Set after the first blurred background request, so later plain loads are skipped.
     */
    private boolean imageLoaded;
    /**
     * The number drawable from the layout. It is captured on the first countdown and put back at
     * the start of each later one, since the repeats replace it.
     */
    private Drawable initialNumDrawable;

    public RoomLoadingView(Context context) {
        this(context, null);
    }

    public RoomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflateLayout();
        findViews();
    }

    private void inflateLayout() {
        try {
            inflate(getContext(), getLayoutResId(), this);
        } catch (OutOfMemoryError e) {
            // free memory and retry once
            System.gc();
            inflate(getContext(), getLayoutResId(), this);
        }
    }

    protected int getLayoutResId() {
        return R.layout.live_room_loading;
    }

    protected void findViews() {
        rotationImage = (ImageView) findViewById(R.id.golive_rotation);
        numImage = (ImageView) findViewById(R.id.golive_num);
        loadingContainer = (RippleBackground) findViewById(R.id.unstable_loading_container);
        avatarImage = (ImageView) findViewById(R.id.unstable_loading_avatar);
        bgContainer = findViewById(R.id.golive_bg_container);
        blurBgImage = (ImageView) findViewById(R.id.live_blurbg);
    }

    public void showBgRoot(boolean showbg) {
        this.findViewById(R.id.room_bg_root_view).setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty URL shows the unknown-avatar resource instead of loading anything.
     */
    public void setUserAvatarUrl(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            setUserAvatarResId(R.drawable.ic_avatar_unknow);
        } else {
            GlideImageLoader.loadImage(avatarImage, avatar);
        }
    }

    public void loadBackground(String photo) {
        this.loadBlurBackground(photo, false);
    }

    /**
     * Loads only the first time, or again when switching rooms, so repeated calls for the same
     * room do not restart the request. The loader gets the application context rather than the
     * view's, and the unknown-avatar image is the placeholder while the blurred photo loads.
     */
    public void loadBlurBackground(String photo, boolean isSwitchLiveRoom) {
        if (isSwitchLiveRoom || !imageLoaded) {
            com.lorrenia.glidesdk.GlideImageLoader.with(getContext().getApplicationContext()).load(photo).placeholder(R.drawable.ic_avatar_unknow).transform(new BlurTransformation(getContext(), 25, 4)).into(blurBgImage);
            imageLoaded = true;
            blurBgImage.setVisibility(VISIBLE);
        }
    }

    public void showBlurBg() {
        blurBgImage.setVisibility(VISIBLE);
    }

    public void setUserAvatarResId(int resId) {
        avatarImage.setImageResource(resId);
    }

    public void startBroadcastAnimation() {
        LogUtils2.logDebug("LoadingAnimation", "showBroadcastAnimation");
        animationCount = 0;
        animationDone = false;
        if (initialNumDrawable == null) {
            initialNumDrawable = numImage.getDrawable();
        } else {
            numImage.setImageDrawable(initialNumDrawable);
        }
        // Turns the ring about its centre, one second per turn. A repeat count of 2 means three
        // turns in all; the first starts after 300 ms, so the countdown ends near 3.3 s.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setStartOffset(300);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(2);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the countdown container before the done flag is set.
                stopBroadcastAnimation();
                animationDone = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Drops the start delay for the remaining turns, then steps the number: the first
                // repeat shows live_start_2 and the second shows live_start_1.
                rotateAnimation.setStartOffset(0);
                animationCount++;
                // count down the start number on each rotation
                if (animationCount == 1) {
                    numImage.setImageResource(R.drawable.live_start_2);
                } else if (animationCount == 2) {
                    numImage.setImageResource(R.drawable.live_start_1);
                }
            }
        });
        rotationImage.startAnimation(rotateAnimation);
        bgContainer.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        // Hides the ripple and the blurred background so that only the countdown shows.
        blurBgImage.setVisibility(GONE);
    }


    /**
     * Clears the ring's animation and hides the countdown container. It does not set
     * animationDone, so stopping early leaves the flag false.
     */
    public void stopBroadcastAnimation() {
        LogUtils2.logDebug("LoadingAnimation", "hideBroadcastAnimation");
        if (rotationImage != null)
            rotationImage.clearAnimation();
        if (bgContainer != null)
            bgContainer.setVisibility(View.GONE);
    }

    public void showLoading() {
        bgContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        loadingContainer.startRippleAnimation();
    }

    /**
     * Stops the ripple and hides it together with the blurred background. The imageLoaded flag
     * stays set, so loadBackground will not load again.
     */
    public void hideLoading() {
        loadingContainer.stopRippleAnimation();
        loadingContainer.setVisibility(View.GONE);
        blurBgImage.setVisibility(View.GONE);
    }

    public boolean isAnimationDone() {
        return animationDone;
    }
}
