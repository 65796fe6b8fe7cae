/*
 * Adds one action button to a message row, styled according to a state. setState restyles the
 * button only when the state changes. Before styling, it gives the button a minimum width measured
 * from the widest of the three labels, so the button keeps one width whichever label it shows. The
 * state starts null, so the first setState with a non-null value always applies its style.
 */
package com.lorrenia.quasato.message.holder;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

public class MessageButtonHolder extends MessageEmptyHolder {

    @BindView(R.id.item_message_text_view)
    public TextView tvButton;

    public MessageButtonHolder(View itemView) {
        super(itemView);
        // tvButton is already bound when this runs, because the superclass constructor binds the
        // annotated fields of the runtime class before returning.
        tvButton.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private ButtonState state = null;

    public enum ButtonState {
        FOLLOW,
        FOLLOWING,
        JOIN,

    }

    public ButtonState getState() {
        return state;
    }

    public void setState(ButtonState state) {

        // A null argument passes this check only while the current state is also null; otherwise
        // the switch below throws NullPointerException.
        if (this.state != state) {

            // The measured width is a float and the minimum width an int, so a width like 74.6
            // never matches the stored 74 and setMinWidth runs again on each change.
            if (tvButton.getMinWidth() != getButtonWidth()) {
                tvButton.setMinWidth((int) getButtonWidth());
            }
            this.state = state;
            switch (this.state) {
                case FOLLOWING: {

                    tvButton.setTextSize(10);
                    tvButton.setTextColor(ResourceUtils.getColor2(R.color.follow_text_des));
                    tvButton.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_following_btw));

                    tvButton.setEnabled(false);
                    tvButton.setText(R.string.FOLLOWING);
                }
                break;
                case FOLLOW: {

                    tvButton.setTextSize(10);
                    tvButton.setTextColor(ResourceUtils.getColor2(R.color.message_item_button_text_enable));
                    tvButton.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_message_item_button));

                    tvButton.setEnabled(true);
                    tvButton.setText(R.string.FOLLOW);
                }
                break;
                case JOIN: {

                    tvButton.setTextSize(12);
                    tvButton.setTextColor(ResourceUtils.getColor2(R.color.message_item_button_text_enable));
                    tvButton.setBackground(ResourceUtils.getDrawable2(R.drawable.bg_message_item_button));

                    tvButton.setEnabled(true);
                    tvButton.setText(R.string.join);
                }
                break;
                default:
                    break;
            }
        }
    }

    private float buttonWidth = 0;

    /**
     * Width wide enough for the longest of the button texts, measured once.
     */
    private float getButtonWidth() {
        // Zero means not yet measured. The size is forced to 10sp so all three labels are measured
        // alike, and setState then sets each state's own size. Example: labels of 40, 52 and 30 px
        // with 12 px padding on each side give 12 + 52 + 12 = 76 px.
        if (buttonWidth == 0) {
            tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            TextPaint textPaint = tvButton.getPaint();

            float textWidth = Math.max(Math.max(textPaint.measureText(ResourceUtils.getString2(R.string.FOLLOWING)), textPaint.measureText(ResourceUtils.getString2(R.string.FOLLOW))), textPaint.measureText(ResourceUtils.getString2(R.string.join)));
            buttonWidth = tvButton.getPaddingLeft() + textWidth + tvButton.getPaddingRight();
        }
        return buttonWidth;
    }

}
