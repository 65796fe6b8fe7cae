package com.lorrenia.quasato.general.comment.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the text of an EditText within a number of characters: text typed or pasted past the limit
 * is cut off at it, the cursor goes to the end, and the runnable (a toast saying so) runs.
 */
public class LengthLimitTextWatcher implements TextWatcher {

    private final int limit;
    private final EditText editText;
    private final Runnable onLimitReached;

    public LengthLimitTextWatcher(int limit, EditText editText, Runnable onLimitReached) {
        this.limit = limit;
        this.editText = editText;
        this.onLimitReached = onLimitReached;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > limit) {
            s.delete(limit, s.length());
            editText.setSelection(s.length());
            if (onLimitReached != null) {
                onLimitReached.run();
            }
        }
    }
}
