package com.lorrenia.quasato.user.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A text field for a profile value, whose input mode sets the keyboard and the length allowed.
 */
public class InputEditText extends FrameLayout {

    private final EditText editText;

    public InputEditText(Context context) {
        this(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    public void setInputMode(InputMode mode) {
        editText.setInputType(mode.inputType);
        editText.setSingleLine(mode.singleLine);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mode.maxLength)});
    }

    /**
     * The keyboard, line mode and length limit of the field.
     */
    public static final class InputMode {
        public static final Companion Companion = new Companion();

        final int inputType;
        final boolean singleLine;
        final int maxLength;

        public InputMode(int inputType, boolean singleLine, int maxLength) {
            this.inputType = inputType;
            this.singleLine = singleLine;
            this.maxLength = maxLength;
        }

        public static final class Companion {
            Companion() {
            }

            /** One line of plain text, up to 30 characters. */
            public InputMode getDefaultMode() {
                return new InputMode(InputType.TYPE_CLASS_TEXT, true, 30);
            }
        }
    }
}
