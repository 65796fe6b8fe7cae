package com.lorrenia.quasato.general.comment.watcher;

import android.widget.EditText;

/**
 * The {@link LengthLimitTextWatcher} of the comment input.
 */
public class CommentLengthWatcher extends LengthLimitTextWatcher {

    public CommentLengthWatcher(int limit, EditText editText, Runnable onLimitReached) {
        super(limit, editText, onLimitReached);
    }
}
