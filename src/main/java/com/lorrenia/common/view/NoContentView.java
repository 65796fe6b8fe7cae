package com.lorrenia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

/**
 * What a list shows when it has nothing: a line of text and, when a text is given for it, a
 * button (e.g. "Find friends"). Without a network it says so and the button retries.
 */
public class NoContentView extends LinearLayout {

    private final TextView messageView;
    private final QuasaToButton button;
    private CharSequence noContentText;
    private CharSequence buttonText;

    public NoContentView(Context context) {
        this(context, null);
    }

    public NoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new QuasaToButton(context);
        button.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = ResourceUtils.dipToPxInt(16);
        addView(button, lp);
        noContentText = ResourceUtils.getString2(R.string.no_content);
        setVisibility(GONE);
    }

    public void setNoContentText(CharSequence text) {
        noContentText = text;
    }

    /** The button's text; the button shows only when it has one. */
    public void setButtonContent(CharSequence text) {
        buttonText = text;
    }

    public QuasaToButton getRefreshButton() {
        return button;
    }

    public void setListener(QuasaToButton.ClickListener listener) {
        button.setListener(listener);
    }

    public void showNoContent() {
        show(noContentText, buttonText);
    }

    /** Says there is no network, with a retry, but leaves showing the view to the caller (e.g. when its load comes back empty). */
    public void showNoNetwork() {
        int visibility = getVisibility();
        show(ResourceUtils.getString2(R.string.network_error), ResourceUtils.getString2(R.string.common_reconnect));
        setVisibility(visibility);
    }

    public void show() {
        showNoContent();
    }

    private void show(CharSequence text, CharSequence buttonLabel) {
        messageView.setText(text);
        button.setText(buttonLabel);
        button.setVisibility(buttonLabel == null || buttonLabel.length() == 0 ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hideNoContent() {
        setVisibility(GONE);
    }

    public void hide() {
        hideNoContent();
    }
}
