package com.lorrenia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The warning state of {@link ContentContainer}: a message, a second line about reloading and a
 * button, centred in {@link #warningLayout}; {@link #startLoading()} swaps them for a loading view.
 */
public class WarningView extends FrameLayout {

    /**
     * Holds the message lines and the button; ContentContainer hides and shows it on its own.
     */
    public final LinearLayout warningLayout;
    private final TextView messageView;
    private final TextView reloadMessageView;
    private final Button button;
    private final STLoadingView loadingView;
    private View.OnClickListener buttonListener;

    public WarningView(Context context) {
        this(context, null);
    }

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        warningLayout = new LinearLayout(context);
        warningLayout.setOrientation(LinearLayout.VERTICAL);
        warningLayout.setGravity(Gravity.CENTER);
        addView(warningLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.DKGRAY);
        warningLayout.addView(messageView);

        reloadMessageView = new TextView(context);
        reloadMessageView.setGravity(Gravity.CENTER);
        reloadMessageView.setTextColor(Color.GRAY);
        reloadMessageView.setVisibility(GONE);
        warningLayout.addView(reloadMessageView);

        button = new Button(context);
        button.setVisibility(GONE);
        button.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onClick(v);
            }
        });
        warningLayout.addView(button);

        loadingView = new STLoadingView(context);
        loadingView.setVisibility(GONE);
        LayoutParams loadingLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingLp.gravity = Gravity.CENTER;
        addView(loadingView, loadingLp);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
        stopLoading();
    }

    public void setReloadMessage(String msg) {
        reloadMessageView.setText(msg);
        reloadMessageView.setVisibility(msg == null || msg.isEmpty() ? GONE : VISIBLE);
    }

    public void setButtonText(String btnText) {
        button.setText(btnText);
        button.setVisibility(btnText == null || btnText.isEmpty() ? GONE : VISIBLE);
    }

    public void setWarmBackground(int color) {
        setBackgroundColor(color);
    }

    public void setOnButtonClickListener(View.OnClickListener clickListener) {
        buttonListener = clickListener;
    }

    /**
     * Shows the loading view in place of the message and button until the next message is set.
     */
    public void startLoading() {
        messageView.setVisibility(INVISIBLE);
        button.setEnabled(false);
        loadingView.setVisibility(VISIBLE);
    }

    private void stopLoading() {
        messageView.setVisibility(VISIBLE);
        button.setEnabled(true);
        loadingView.setVisibility(GONE);
    }
}
