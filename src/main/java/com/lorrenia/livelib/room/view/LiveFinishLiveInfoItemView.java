/*
 * Custom item for the live-finish screen that inflates a two-text layout into itself, reads a
 * fixed lower label from XML attributes, and lets callers fill the upper text through setLiveInfo.
 * The lower label is set once during construction, while the upper text keeps whatever the layout
 * holds until setLiveInfo runs.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;


/**
 * 直播结束 -> 直播数据Item View
 */

public final class LiveFinishLiveInfoItemView extends LinearLayout {

    private TextView upTextView;
    private TextView downTextView;
    private int txtColor = Color.WHITE;
    private String downText = "";

    private View rootView;

    public LiveFinishLiveInfoItemView(Context context){
        this(context, null);
    }

    public LiveFinishLiveInfoItemView(Context context,
                                      AttributeSet attrs){
        this(context, attrs, 0);
    }

    public LiveFinishLiveInfoItemView(Context context,
                                      AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context,
                           AttributeSet attrs, int defStyleAttr){
        // Inflating with this as the root and attach set to true returns this view itself, so
        // rootView is this layout and both text views are found among its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_live_finish_item, this, true);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(ResourceUtils.getColor2(R.color.transparent));
        TypedArray ta = null;
        try {
            // Attributes are read with defStyleAttr and no default style resource, and the array
            // is recycled in finally even if a lookup throws.
            ta = context.obtainStyledAttributes(attrs, R.styleable.LiveFinish, defStyleAttr,0);
            txtColor = ta.getColor(R.styleable.LiveFinish_txt_color, Color.WHITE);
            // getString returns null when the attribute is absent, replacing the empty default,
            // and TextView shows null as empty text.
            downText = ta.getString(R.styleable.LiveFinish_down_text);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        // The null checks keep both setters harmless if the layout lacks either id.
        upTextView = rootView == null ? null : rootView.findViewById(R.id.live_finish_item_up_tv);
        downTextView = rootView == null ? null : rootView.findViewById(R.id.live_finish_item_down_tv);

        if (downTextView != null) {
            downTextView.setText(downText);
        }
    }

    /**
     * 设置直播数据
     * @param text 文字
     */
    public final void setLiveInfo(String text) {
        if (upTextView != null) {
            upTextView.setText(text);
        }
    }
}
