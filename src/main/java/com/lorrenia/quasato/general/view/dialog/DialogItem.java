/*
 * Holds a dialog entry's title, colour resource and tag, and substitutes a default colour when
 * none is given.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.support.annotation.ColorRes;

import com.lorrenia.quasato.general.R;

public class DialogItem {
    public String title;
    int colorRes;
    public int itemTag;

    public DialogItem() {
    }

    public DialogItem(String title, @ColorRes int colorRes, int itemTag) {
        this.title = title;
        // Only this constructor applies the default; the empty constructor leaves colorRes at 0.
        if (colorRes != 0) {
            this.colorRes = colorRes;
        } else {
            this.colorRes = R.color.comment_dialog_text;
        }
        this.itemTag = itemTag;
    }
}
