/*
 * Maps animation progress to eased progress along a cubic Bezier curve whose ends are fixed at
 * (0,0) and (1,1). It scans 4096 evenly spaced curve parameters for the first one whose x reaches
 * the input, then returns that parameter's y. The scan resumes from the sample found last time, so
 * steadily rising inputs cost little.
 */
package com.lorrenia.live.module.gift.play;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class BezierInterpolator implements Interpolator {

    private final int SAMPLE_COUNT = 4096;

    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();

    public BezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        controlPoint1.x = controlX1;
        controlPoint1.y = controlY1;
        controlPoint2.x = controlX2;
        controlPoint2.y = controlY2;
    }

    private int currentIndex;

    @Override
    public float getInterpolation(float input) {
        float t = input;
        // Restarts the scan at sample 0 when the stored sample already lies at or past the input,
        // for example when the input goes backwards.
        if (bezierValue(1.0f * currentIndex / SAMPLE_COUNT, 0, controlPoint1.x, controlPoint2.x, 1) >= input) {
            currentIndex = 0;
        }
        //从上次的采样位置开始，查找 x 达到 input 的 t
        for (int i = currentIndex; i < SAMPLE_COUNT; i ++) {
            // If no sample reaches the input, t keeps the last sample, 4095/4096.
            t = 1.0f * i / SAMPLE_COUNT;
            float x = bezierValue(t, 0, controlPoint1.x, controlPoint2.x, 1);
            if (x >= input) {
                currentIndex = i;
                break;
            }
        }
        float y = bezierValue(t, 0, controlPoint1.y, controlPoint2.y, 1);
        // Snaps values near the end to exactly 1 and clears the scan position, so the next
        // animation run starts from sample 0.
        if (y > 0.999) {
            y = 1f;
            currentIndex = 0;
        }
        return y;
    }

    private float bezierValue(float t, float x0, float x1, float x2, float x3){
        float H = 1 - t;
        float TT = t * t;
        float HH = H * H;
        float y = (HH * H * x0) + (3 * HH * t * x1) + (3 * H * TT * x2) + (TT * t * x3);
        return y;
    }
}
