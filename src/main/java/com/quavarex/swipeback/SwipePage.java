/*
 * Drives one activity's swipe-back gesture through its SwipeLayout. A swipe start makes the
 * activity translucent, and progress shifts the previous activity's content for a parallax effect.
 * A cancel resets that shift and by default makes the activity opaque again. A finished swipe
 * closes the activity, choosing the transition by whether it became translucent.
 */
package com.quavarex.swipeback;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class SwipePage {

    private Activity activity;
    private SwipeLayout swipeLayout;
    private boolean translucent;
    private boolean restoreWhenCancelled = true;
    private boolean swipeEnabled = true;

    public SwipePage(Activity activity) {
        this.activity = activity;
        swipeLayout = new SwipeLayout(this.activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setRestoreWhenCancelled(boolean restore) {
        this.restoreWhenCancelled = restore;
    }

    public void setTranslationX(float shift) {
        // Only the decor view's first child moves; with no previous activity nothing happens.
        Activity pre = SwipeManager.getInstance().getPreviousActivity(activity);
        if (pre != null) {
            ViewGroup content = (ViewGroup) pre.getWindow().getDecorView();
            content.getChildAt(0).setTranslationX(shift);
        }
    }

    public void onSwipeProgress(float swipeX) {
        if (swipeLayout == null || !swipeEnabled) {
            return;
        }
        int width = swipeLayout.getWidth();

        // The shift curve runs from -0.5 of the width at no swipe to 0 at full width: with width
        // 1000 and swipeX 500, scale is 0.15 + 0.05 - 0.5 = -0.3, a shift of -300.
        float percent = 1f * swipeX / width;

        // 计算上一个activity的偏移比例
        float scale = 0.3f * percent + 0.2f * percent * percent - 0.5f;

        // 比例转换为偏移量
        int shift = (int) (width * scale);
        setTranslationX(shift);
    }

    public void setTranslucent(boolean beTranslucent) {
        if (beTranslucent) {
            if (!translucent) {
                // The flag becomes true only when the helper's callback fires, not on this call.
                TranslucentHelper.convertToTranslucent(activity, new TranslucentHelper.TranslucentListener() {
                    @Override
                    public void onTranslucent() {
                        Log.i(SwipePage.this.toString(), "onTranslucent");
                        translucent = true;
                        swipeLayout.setActivityTranslucent(true);
                    }
                });
            }
        } else {
            if (translucent) {
                TranslucentHelper.convertFromTranslucent(activity);
                swipeLayout.setActivityTranslucent(false);
                translucent = false;
            }

        }
    }

    public void bindSwipeLayout() {
        swipeLayout.attachToActivity(activity);
        swipeLayout.setListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onSwipeFinished() {
                activity.finish();

                // The previous activity showed through while sliding, so its offset is reset and
                // no exit animation plays.
                if (translucent) {
                    setTranslationX(0);
                    activity.overridePendingTransition(0, 0);
                } else {
                    activity.overridePendingTransition(R.anim.swipe_in, R.anim.swipe_away);
                }
            }

            @Override
            public void onSwipe(float v) {
                onSwipeProgress(v);
            }

            @Override
            public void onSwipeStarted() {
                setTranslucent(true);
            }

            @Override
            public void onSwipeCancelled() {
                if (restoreWhenCancelled) {
                    setTranslucent(false);
                }
                // The offset is reset whether or not translucency is reverted.
                setTranslationX(0);
            }
        });
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        swipeLayout.setEnableSwipe(swipeEnabled);
    }
}
