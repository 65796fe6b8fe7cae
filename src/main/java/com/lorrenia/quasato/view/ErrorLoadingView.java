/*
 * Placeholder panel for empty or failed content. It inflates a layout with an icon, two message
 * lines and a refresh area, binds them to its fields, and exposes them so callers can set the
 * image, the texts and a refresh click handler.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;

public class ErrorLoadingView extends FrameLayout {

    @BindView(R.id.iv_star)
    ImageView starIv;

    @BindView(R.id.tv_message_1)
    TextView titleTv;

    @BindView(R.id.tv_message_2)
    TextView contentTv;

    @BindView(R.id.ll_nodata_refresh)
    LinearLayout refreshLay;

    public ErrorLoadingView(Context context) {
        // Every constructor chains to the three-argument one, so inflation and binding happen
        // once, whichever constructor is used.
        this(context, null);
    }

    public ErrorLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this frame first, because binding can only find the child ids
        // after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_no_content, this, true);
        ButterKnife.bind(this);
    }

    public ImageView getStarIv() {
        return starIv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public LinearLayout getRefreshLay() {
        return refreshLay;
    }

    public void setOnRefreshClickListener(View.OnClickListener onClickListener){
        // The listener is set on the refresh area, not on the whole view.
        refreshLay.setOnClickListener(onClickListener);
    }


}
