/*
 * Builds and starts the movement for one danmu view inside a parent layout. showDanMu adds the
 * view and picks a width: full screen width for type 7, otherwise the measured width of its child.
 * It picks a fixed Y offset from getStartY, then collects the slide animators and, for the
 * centered-stay types, the delayed exit animators. All of these run together in one linear
 * AnimatorSet. When the set ends, the listener detaches the view if its parent is a
 * DanMuAnimPlayView and clears its children.
 */
package com.lorrenia.quasato.online.view.anim.danmu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.online.view.anim.danmu.item.BaseDanmuView;

import java.util.ArrayList;

public final class DanMuAnimHelper {

    private DanMuAnimHelper() {
    }

    /**
     * Shared instance through which the static showDanMu reaches the private animator builders.
     */
    public static final DanMuAnimHelper instance = new DanMuAnimHelper();

    // 居中停留后再移出的弹幕类型
    public static final boolean isStaticType(int danMuType) {
        // Types 5, 2, 3 and 7 slide in, hold near the centre and then slide out; every other type
        // crosses the screen in one pass.
        return danMuType == 5 || danMuType == 2 || danMuType == 3 || danMuType == 7;
    }

    public static final boolean isNormalType(int danMuType) {
        return danMuType == 1; //  弹幕1
    }

    public static final boolean isEnterType(int danMuType) {
        return danMuType == 6; // 弹幕6
    }

    public static final void showDanMu(ViewGroup parentView, DanMuBean danMuBean, BaseDanmuView danMuAnimView) {
        // A null bean gives type -1, which is handled as a one-pass danmu with a 150dp offset and
        // a 7000 ms duration.
        int danMuType = danMuBean != null ? danMuBean.getDanMuType() : -1;

        parentView.addView(danMuAnimView);

        float viewW = 0f;
        // Type 7 takes the full screen width, so the "narrower than screen" checks below fail for
        // it and it lands at X 0 rather than centred.
        if (danMuType == 7) {
            viewW = DeviceUtils.getScreenWidth();
        } else {
            if (danMuAnimView != null) {
                viewW = danMuAnimView.getMeasuredW();
            } else {
                viewW = DeviceUtils.getScreenWidth();
            }
        }

        // Despite its name, viewH holds the constant Y translation (0 or 150dp), not a height.
        float viewH = instance.getStartY(danMuType, danMuAnimView);

        ArrayList<Animator> animators = new ArrayList<>();

        animators.addAll(instance.createSlideAnimators(danMuAnimView, danMuType, viewH, viewW));

        if (isStaticType(danMuType)) {
            animators.addAll(instance.createStayAnimators(danMuAnimView, viewH, viewW));
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a DanMuAnimPlayView parent gets the view removed; under any other parent
                // the view stays attached and only its children are cleared.
                ViewParent parent = danMuAnimView != null ? danMuAnimView.getParent() : null;
                if (parent != null && parent instanceof DanMuAnimPlayView) {
                    ((DanMuAnimPlayView) parent).removeView(danMuAnimView);
                }
                if (danMuAnimView != null) {
                    danMuAnimView.clearView();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel, so a cancelled set is
                // still detached in the end callback.
                if (danMuAnimView != null) {
                    danMuAnimView.clearView();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        if (isStaticType(danMuType)) {
            // setDuration on the set applies to every child animator but keeps their start delays,
            // so a static danmu slides in over 1000 ms, waits until 5000 ms, and exits by about
            // 6000 ms.
            animatorSet.setDuration(1000L);
        } else {
            // Text wider than the danmu max width (measured at 14sp) gets 10000 ms instead of 7000
            // ms to cross, so long text moves at a readable speed.
            if (BaseDanmuView.textMeasure.getTextWidth(danMuBean != null ? danMuBean.getText() : null) > ScreenUtils.getDanMuMaxWidth()) {
                animatorSet.setDuration(10000);
            } else {
                animatorSet.setDuration(7000);
            }
        }

        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    //平移动画
    private ArrayList<Animator> createSlideAnimators(BaseDanmuView danMuAnimView, int danMuType, float viewH, float viewW) {
        // Example on a 1080px screen with viewW 400: a static type moves from 1080 to 340 (540 -
        // 200), and a one-pass type moves from 1080 to -400.
        ArrayList<Animator> animators = new ArrayList<>();

        ObjectAnimator transXAnim = null;
        if (isStaticType(danMuType)) {
            // A view at least as wide as the screen cannot be centred, so it stops at 0 instead.
            if ((DeviceUtils.getScreenWidth() - viewW) > 0) {
                transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, DeviceUtils.getScreenWidth(), (float) DeviceUtils.getScreenWidth() / 2 - viewW / 2);
            } else {
                transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, DeviceUtils.getScreenWidth(), 0f);
            }
        } else {
            transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, DeviceUtils.getScreenWidth(), -viewW);
        }

        // In RTL layouts the built animator is replaced with a mirror that has negated endpoints,
        // for example -1080 to -340, or -1080 to 400 for a one-pass type.
        if (ResourceUtils.isRtlLayout()) {
            if (isStaticType(danMuType)) {
                if ((DeviceUtils.getScreenWidth() - viewW) > 0) {
                    transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, -(float) DeviceUtils.getScreenWidth(), -(float) DeviceUtils.getScreenWidth() / 2 + viewW / 2);
                } else {
                    transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, -(float) DeviceUtils.getScreenWidth(), 0f);
                }
            } else {
                transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, -(float) DeviceUtils.getScreenWidth(), viewW);
            }
        }

        animators.add(transXAnim);

        ObjectAnimator transYAnim;
        // Same start and end value: this only pins the Y offset for the set's whole run.
        transYAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_Y, viewH, viewH);
        animators.add(transYAnim);
        return animators;
    }

    //停留5秒后移出屏幕的动画
    private ArrayList<Animator> createStayAnimators(BaseDanmuView danMuAnimView, float viewH, float viewW) {
        ArrayList<Animator> animators = new ArrayList<>();

        ObjectAnimator transXAnim = null;
        if ((DeviceUtils.getScreenWidth() - viewW) > 0) {
            // Starts from the spot where the slide-in stopped. With 1080px and viewW 400, it goes
            // from 340 to -400, fully off the left edge.
            transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, (float) DeviceUtils.getScreenWidth() / 2 - viewW / 2, -viewW);
        } else {
            transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, 0f, -viewW);
        }

        if (ResourceUtils.isRtlLayout()) {
            if ((DeviceUtils.getScreenWidth() - viewW) > 0) {
                // RTL mirror: from -340 out past the right edge to 1080.
                transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, -(float) DeviceUtils.getScreenWidth() / 2 + viewW / 2, DeviceUtils.getScreenWidth());
            } else {
                transXAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_X, 0f, DeviceUtils.getScreenWidth());
            }
        }

        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(danMuAnimView, View.TRANSLATION_Y, viewH, viewH);
        // Both exit animators wait 5000 ms after the set starts, which gives the hold time before
        // the danmu leaves.
        transYAnim.setStartDelay(5000);
        transXAnim.setStartDelay(5000);
        animators.add(transXAnim);
        animators.add(transYAnim);
        return animators;
    }

    private float getStartY(int danMuType, BaseDanmuView danmuView) {
        // The danmuView argument is not read; only the type decides between 0 and 150dp.
        if (isStaticType(danMuType)) {
            // 居中停留的弹幕使用这个坐标
            return 0f;
        } else {
            // 普通弹幕使用这个坐标
            return DensityUtils.dipToPx(150f);
        }
    }
}
