/*
 * A linear RecyclerView layout manager that smooth-scrolls to a position faster than the default.
 * It also lays out one extra screen width of items beyond the visible area. Each
 * smoothScrollToPosition call builds a new scroller, and that scroller takes its direction from
 * this manager.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.lorrenia.framework.utils.DeviceUtils;

/**
 * 控制RecycleView快速滚动
 */
public class FastSpeedLayoutManager extends LinearLayoutManager {

    /**
     * Kept so that each smooth scroller can be built with a Context.
     */
    private Context context;

    public FastSpeedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        //重写 LinearSmoothScroller 以加快滚动速度
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction toward the target comes from LinearLayoutManager's own
                // calculation.
                return FastSpeedLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, lower than LinearSmoothScroller's own 25 / densityDpi.
                // For example, at 480 dpi this is about 0.021 ms, so 1000 px take roughly 21 ms.
                return 10 / (float) displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        // The scroller must have its target set before it is started.
        startSmoothScroll(smoothScroller);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // 这里表示前后预加载屏幕页面的到缓存里面
        return DeviceUtils.getScreenWidth();
    }
}
