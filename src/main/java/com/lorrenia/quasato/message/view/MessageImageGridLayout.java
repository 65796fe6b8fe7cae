package com.lorrenia.quasato.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.message.holder.MessageMultiImageHolder;

import java.util.List;

/**
 * The pictures of a message's objects in a row of equal squares that fit the width it is given; a
 * tap on one tells the listener the object's id.
 */
public class MessageImageGridLayout extends ViewGroup {

    private static final int MAX_COLUMNS = 4;
    private static final int GAP_DP = 4;

    private int containerWidth;
    private MessageMultiImageHolder.ImageClickListener listener;

    public MessageImageGridLayout(Context context) {
        this(context, null);
    }

    public MessageImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContainerWidth(int width) {
        this.containerWidth = width;
        requestLayout();
    }

    public void setMultiImageItemClickListener(MessageMultiImageHolder.ImageClickListener listener) {
        this.listener = listener;
    }

    /** Shows a picture for each url, up to four; ids[i] is the object of urls[i]. */
    public void setImages(List<String> ids, List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size() && i < MAX_COLUMNS; i++) {
            final String id = ids != null && i < ids.size() ? ids.get(i) : null;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.with(image).load(urls.get(i)).into(image);
            image.setOnClickListener(v -> {
                if (listener != null && id != null) {
                    listener.onImageClick(id);
                }
            });
            addView(image);
        }
    }

    private int cellSize(int width) {
        int gap = (int) (GAP_DP * getResources().getDisplayMetrics().density);
        return Math.max(0, (width - gap * (MAX_COLUMNS - 1)) / MAX_COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = containerWidth > 0 ? containerWidth : MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, getChildCount() > 0 ? cell : 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(getMeasuredWidth());
        int gap = (int) (GAP_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i * (cell + gap);
            child.layout(left, 0, left + cell, cell);
        }
    }
}
