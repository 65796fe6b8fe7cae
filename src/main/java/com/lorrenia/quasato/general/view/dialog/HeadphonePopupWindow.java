/*
 * Shows a popup from the headphone layout with an ear-back checkbox and a feedback image, and
 * forwards their events to optional listeners. The constructor binds the views and seeds the
 * checkbox from RecorderSettings. Callers then set listeners, optionally hide the feedback image,
 * and call show.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lorrenia.framework.view.BasePopupWindow;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;

public class HeadphonePopupWindow extends BasePopupWindow {
    @BindView(R.id.cb_earback)
    CheckBox cbEarBack;
    @BindView(R.id.imb_feedback)
    ImageView mImbFeedBack;

    private EarbackListener earbackListener;
    private FeedbackListener feedbackListener;

    public HeadphonePopupWindow(Context context) {

        View popupView = LayoutInflater.from(context).inflate(R.layout.general_popup_headphone, null);
        setContentView(popupView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        // 这里设置显示PopuWindow之后在外部点击是否可以关闭PopuWindow，如果设置了setBackgroundDrawable之后就可以关闭，如果不想让点击外部关闭，就不要设置setBackgroundDrawable
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding must run before the next lines, because cbEarBack and mImbFeedBack stay null
        // until it does; it also installs the checked-change and click listeners.
        ButterKnife.bind(this, popupView);
        boolean earbackOn = RecorderSettings.getInstance().isEarbackOn();
        // If this changes the state, onEarbackChecked fires, but earbackListener is still null
        // during construction, so the initial value is not reported.
        cbEarBack.setChecked(earbackOn);
    }

    @OnCheckedChanged(R.id.cb_earback)
    void onEarbackChecked(boolean checked) {
        if (earbackListener != null) {
            earbackListener.onEarbackChanged(checked);
        }
    }

    /**
     * The shown binding wires this to the imb_feedback view through a debouncing click listener;
     * with no FeedbackListener set, the click is dropped.
     */
    @OnClick
    public void onClick(View view) {
        if (feedbackListener != null)
            feedbackListener.onFeedbackClick();
    }

    public void show(View anchor) {
        this.showAtAnchor(anchor, 0, 1);
    }

    public void setFeedbackVisible(boolean isShow) {
        mImbFeedBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    public interface EarbackListener {
        void onEarbackChanged(boolean isChecked);
    }

    public void setEarbackListener(EarbackListener earbackListener) {
        this.earbackListener = earbackListener;
    }


    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public interface FeedbackListener {
        void onFeedbackClick();
    }

}
