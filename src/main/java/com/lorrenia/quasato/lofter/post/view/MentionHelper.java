package com.lorrenia.quasato.lofter.post.view;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

/**
 * Puts mentions (@name) of users into text being written.
 */
public final class MentionHelper {

    private MentionHelper() {
    }

    /**
     * A mention in the text: who it names.
     */
    public static final class MentionSpan extends ForegroundColorSpan {
        public final String userId;

        public MentionSpan(int color, String userId) {
            super(color);
            this.userId = userId;
        }
    }

    /**
     * Inserts "@name " at the cursor; the name carries a span with the user's id. An "@" typed just
     * before the cursor becomes part of the mention.
     */
    public static void insertAtMention(RichEditText editText, String stageName, String userId) {
        if (editText == null || stageName == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        if (start > 0 && text.charAt(start - 1) == '@') {
            start--;
            text.delete(start, start + 1);
        }
        String mention = "@" + stageName;
        text.insert(start, mention + " ");
        text.setSpan(new MentionSpan(ResourceUtils.getColor2(R.color.mention_text), userId), start,
                start + mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(start + mention.length() + 1);
    }
}
