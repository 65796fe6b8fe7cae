/*
 * Loading indicator that inflates a star image and a point image and runs a loop: the star is
 * redrawn through a circular mask whose radius shrinks on the first step and pulses on later
 * steps, then the point view rotates by -72 degrees, and then the loop starts again. The shared
 * flags stopped and firstRun, checked by start, restart, startRotate and the listeners, decide
 * whether the next step runs. stop only raises stopped, so the current step finishes and the loop
 * ends at the next check. Visibility events stop the loop when hidden and schedule a restart 100
 * ms after the view becomes visible.
 */
package com.lorrenia.quasato.view.animView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.R;

/**
 * loading
 */
public class LoadingView extends LinearLayout {


    /**
     * One loop in ms: the shrink and rotate steps each take a quarter (500 ms), and the pulse
     * takes half (1000 ms).
     */
    private long duration = 2000;//动画时长
    private Bitmap sourceBitmap = null;
    private ImageView starView, pointView;
    /**
     * Half the star bitmap width in pixels; mask radii run between radius/4 and 1.5*radius, e.g.
     * 20 px and 120 px for a 160 px wide star.
     */
    private float radius;

    /**
     * firstRun picks the shrink animator for the first step after a restart and the pulse animator
     * after that; stopped ends the loop at the next check in start, startRotate or the rotate end
     * callback.
     */
    private boolean firstRun = true;
    private boolean stopped = false;
    private ObjectAnimator rotateAnimator;
    private ValueAnimator shrinkAnimator;
    private ValueAnimator pulseAnimator;


    /**
     * Uses the Looper of the thread that builds the view; handleVisibility clears queued messages
     * before posting, so at most one delayed restart waits at a time.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 100://可见后延迟100ms重新开始动画
                    restart();
                    break;
                case 101:
                    stop();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_loading, this);
        pointView = (ImageView) findViewById(R.id.point);
        starView = (ImageView) findViewById(R.id.star);
        // The star ImageView in layout_loading must hold a BitmapDrawable, or this cast throws.
        sourceBitmap = ((BitmapDrawable) starView.getDrawable()).getBitmap();
        // Integer division, so an odd width such as 161 gives 80.
        radius = sourceBitmap.getWidth() / 2;
        initAnimators();
        // No message is posted during construction, so a view that starts visible begins its loop
        // directly here.
        if (getVisibility() == VISIBLE) {
            restart();
        }
    }

    private void initAnimators() {
        //放大缩小
        shrinkAnimator = ValueAnimator.ofFloat(radius * 1.5f, radius / 4f);
        shrinkAnimator.setDuration(duration / 4);
        pulseAnimator = ValueAnimator.ofFloat(radius / 4F, radius * 1.5f, radius / 4F);
        pulseAnimator.setDuration(duration / 2);

        // Each frame builds a new masked bitmap from the unchanged sourceBitmap; if sourceBitmap
        // has been recycled, circleCrop returns null and the star image is cleared.
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (Float) valueAnimator.getAnimatedValue();
                starView.setImageBitmap(circleCrop(sourceBitmap, currentValue));
            }
        };

        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A cancel also ends the animator and arrives here; the posted startRotate then
                // checks stopped, which release sets before it cancels.
                post(new Runnable() {
                    @Override
                    public void run() {
                        startRotate();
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
        pulseAnimator.addUpdateListener(updateListener);
        pulseAnimator.addListener(animatorListener);
        shrinkAnimator.addUpdateListener(updateListener);
        shrinkAnimator.addListener(animatorListener);

        //旋转
        rotateAnimator = ObjectAnimator.ofFloat(pointView, "rotation", 0.0F, -72);
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // While not stopped, the end of a rotation loops back to start, which now
                        // picks the pulse animator because firstRun is already false.
                        if (!stopped) {
                            start();
                        } else {
                            stopped = true;
                        }
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rotateAnimator.setDuration(duration / 4);
    }

    /**
     * Starts one mask step, but returns early when stopped is set, when an animator is missing, or
     * when a mask step is already running, so two steps never run at once.
     */
    public void start() {
        LogUtils2.log("loading", "start........");
        if (stopped) {
            return;
        }
        if (shrinkAnimator == null || shrinkAnimator.isRunning()) {
            return;
        }
        if (pulseAnimator == null || pulseAnimator.isRunning()) {
            return;
        }
        // firstRun is cleared before the start, so only the step right after a restart uses
        // shrink.
        ValueAnimator toRun = firstRun ? shrinkAnimator : pulseAnimator;
        firstRun = false;
        toRun.start();
    }

    /**
     * 动画状态回到初始状态；
     */
    private void restart() {
        LogUtils2.log("loading", "restart........");
        // If any step is still running, clearing stopped lets the current loop carry on; otherwise
        // all animators are cancelled and a new loop begins with the shrink step.
        if (shrinkAnimator != null && shrinkAnimator.isRunning() ||
                pulseAnimator != null && pulseAnimator.isRunning() ||
                rotateAnimator != null && rotateAnimator.isRunning()) {
            stopped = false;
            return;
        }
        resetAnimators(false);
        stopped = false;
        firstRun = true;
        start();

    }

    /**
     * 旋转
     */
    private void startRotate() {
        LogUtils2.log("loading", "rotate start........");
        if (!stopped) {
            rotateAnimator.start();
        }
    }

    /**
     * Returns a new ARGB bitmap the size of source that shows only the part inside a centred
     * circle of the given radius. The circle is drawn first, and SRC_IN then keeps source pixels
     * only where the circle is opaque.
     */
    private Bitmap circleCrop(Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        if (source.isRecycled()) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(target);
        canvas.drawCircle(width / 2, height / 2, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);

        return target;
    }


    /**
     * Only sets the flag; any running animator finishes its step and the loop ends at the next
     * check.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * 释放还是恢复初始状态
     *
     * @param removeListener 释放时为true，恢复状态时为false
     */
    private void resetAnimators(boolean removeListener) {
        LogUtils2.log("loading", "resetAnimator........");
        // cancel fires each animator's end callback while its listeners are still attached, so
        // release raises stopped first to keep the loop from continuing.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            if (removeListener) {
                pulseAnimator.removeAllUpdateListeners();
                pulseAnimator.removeAllListeners();
            }
        }
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
            if (removeListener) {
                shrinkAnimator.removeAllUpdateListeners();
                shrinkAnimator.removeAllListeners();
            }
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            if (removeListener) {
                rotateAnimator.removeAllListeners();
                rotateAnimator.removeAllUpdateListeners();
            }
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtils2.log("loading", "setVisibility........" + visibility + "," + this);
        // Only a real change reaches super and handleVisibility, so repeated calls with the same
        // value do not post the restart again.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            handleVisibility(visibility);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        LogUtils2.log("loading", "onViewRemoved....");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animators are missing only after release, so this rebuilds them with the radius
        // already computed in initView.
        if (rotateAnimator == null) {
            initAnimators();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // release nulls the animators; onAttachedToWindow recreates them, so start() returns
        // early only while detached.
        release();
        LogUtils2.log("loading", "onDetachedFromWindow....");
    }

    /**
     * stopped is set before the cancel, so end callbacks fired by resetAnimators cannot start a
     * new step.
     */
    private void release() {
        stopped = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        resetAnimators(true);
        shrinkAnimator = null;
        pulseAnimator = null;
        rotateAnimator = null;
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Fires for visibility changes of this view or any ancestor; only the visibility value is
        // used, not which view changed.
        super.onVisibilityChanged(changedView, visibility);
        handleVisibility(visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Window visibility also goes through handleVisibility, so leaving the screen stops the
        // loop and coming back restarts it.
        super.onWindowVisibilityChanged(visibility);
        handleVisibility(visibility);
    }

    /**
     * Both branches clear queued messages first, so several events within 100 ms leave at most one
     * pending restart, and hiding drops a restart that has not run yet.
     */
    private void handleVisibility(int visibility) {
        if (visibility != VISIBLE) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            stop();
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(100, 100);
            }
        }
    }

}
