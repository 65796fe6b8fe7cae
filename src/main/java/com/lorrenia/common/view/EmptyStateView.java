package com.lorrenia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty state of {@link ContentContainer}: a message and, when one is set, a tappable feedback
 * line under it.
 */
public class EmptyStateView extends FrameLayout {

    private final LinearLayout contentLayout;
    private final TextView messageView;
    private final TextView feedbackView;

    public EmptyStateView(Context context) {
        this(context, null);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.DKGRAY);
        contentLayout.addView(messageView);

        feedbackView = new TextView(context);
        feedbackView.setGravity(Gravity.CENTER);
        feedbackView.setTextColor(Color.BLUE);
        feedbackView.setVisibility(GONE);
        contentLayout.addView(feedbackView);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void setFeedBackMsg(String msg) {
        feedbackView.setText(msg);
        feedbackView.setVisibility(msg == null || msg.isEmpty() ? GONE : VISIBLE);
    }

    public void setFeedBackListener(View.OnClickListener clickListener) {
        feedbackView.setOnClickListener(clickListener);
    }

    /**
     * Shows or hides the message and feedback line; the view itself keeps its visibility.
     */
    public void setShown(boolean isShow) {
        contentLayout.setVisibility(isShow ? VISIBLE : GONE);
    }
}
