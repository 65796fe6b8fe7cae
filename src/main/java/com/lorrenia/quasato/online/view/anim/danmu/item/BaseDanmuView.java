/*
 * Abstract base for one danmu item: setData asks the subclass to create a child view, tags it with
 * the source type, then asks the subclass to bind the bean to it. Width and height helpers measure
 * that child unconstrained along one axis, for use by the animation code. The static TextMeasure
 * estimates text width at 14sp for duration choices.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;

public abstract class BaseDanmuView extends RelativeLayout {
    /**
     * One shared measurer for all danmu views. It holds no state, since each call makes its own
     * Paint.
     */
    public static final TextMeasure textMeasure = new TextMeasure();
    /**
     * Defaults to KTV. It must be set before setData, because the tag is copied onto the child
     * only there.
     */
    private DanMuSourceType danMuSource = DanMuSourceType.KTV;
    private View view;

    public final View getView() {
        return view;
    }

    public final void setView(View view) {
        this.view = view;
    }

    public BaseDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clipping is turned off so children that extend past this layout's bounds are still
        // drawn.
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    public final DanMuSourceType getMDanMuSource() {
        return this.danMuSource;
    }

    public final void setMDanMuSource(DanMuSourceType danMuSource) {
        this.danMuSource = danMuSource;
    }

    public BaseDanmuView(Context context) {
        this(context, (AttributeSet)null, 0);

    }

    public final void setData(DanMuBean danMuBean) {
        // Old children are dropped first. The view returned by createView is stored and tagged but
        // not added to this layout here.
        this.removeAllViews();
        this.view = this.createView(danMuBean);
        if (this.view != null) {
            View childView = this.view;
            childView.setTag(this.danMuSource);
            this.bindView(childView, danMuBean);
        }
    }


    public static final class TextMeasure {
        private TextMeasure() {
        }

        public final int getTextWidth(CharSequence str) {
            try {
                // A new Paint is made on each call, sized 14sp, with the same size used in the
                // duration check in DanMuAnimHelper.
                Paint paint = new Paint();
                paint.setTextSize(DensityUtils.spToPx(14f));
                // Any exception, including one from a null string, makes the method return 0
                // instead of failing.
                final float v = paint.measureText(str, 0, str != null ? str.length() : 1);
                return (int)v;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public final float getMeasuredW() {
        // The width spec is UNSPECIFIED, so the child reports its natural content width. With no
        // child, the result is 0.
        int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        View childView;
        if ((childView = this.view) != null) {
            childView.measure(width, this.getHeight());
        }

        if ((childView = this.view) != null) {
            width = childView.getMeasuredWidth();
        } else {
            width = 0;
        }

        return (float) width;
    }

    public final float getMeasuredH() {
        // Mirror of getMeasuredW: the height is unconstrained and the result is 0 when there is no
        // child.
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        View childView;
        if ((childView = this.view) != null) {
            childView.measure(this.getWidth(), height);
        }

        if ((childView = this.view) != null) {
            height = childView.getMeasuredHeight();
        } else {
            height = 0;
        }

        return (float) height;
    }

    public final void clearView() {
        // Stops any view animation and drops the children. The view itself stays attached to its
        // parent.
        this.clearAnimation();
        this.removeAllViews();
    }

    public abstract View createView(DanMuBean danMuBean);

    public abstract void bindView(View view, DanMuBean danMuBean);

    public enum DanMuSourceType {
        LIVE,
        KTV;
    }
}
