package com.lorrenia.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The RelativeLayout the app's layouts use for banners, headers and video frames.
 */
public class EnhancedRelativeLayout extends RelativeLayout {

    /**
     * Height as a share of the width; 0 keeps the layout's own height. A layout whose width wraps
     * (a video frame's inner box, sized by the frame's height) reads it as width over height.
     */
    private float ratio;

    public EnhancedRelativeLayout(Context context) {
        super(context);
    }

    public EnhancedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhancedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes the height ratio times the measured width (a video frame's height / width).
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0 && getLayoutParams() != null && getLayoutParams().width == LayoutParams.WRAP_CONTENT) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
        } else if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
