/*
 * Holds the views of one language row for LanguageBinder and TrendLanguageBinder, each found by id
 * once in the constructor. A view missing from the inflated layout stays null, which is why both
 * binders check each getter's result before use.
 */
package com.lorrenia.quasato.general.contentlanguage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;

public final class LanguageHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private ImageView checkView;
    /**
     * Set on every bind; nothing in this class reads it back.
     */
    private Language item;
    private View rootView;

    public LanguageHolder(View itemView) {
        super(itemView);
        this.nameView = (TextView) itemView.findViewById(R.id.select_language_item_tv);
        this.checkView = (ImageView) itemView.findViewById(R.id.iv_check);
        // Only TrendLanguageBinder attaches a listener to this view.
        this.rootView = itemView.findViewById(R.id.lyt_root);
    }

    public final void setItem(Language item) {
        this.item = item;
    }

    public final TextView getNameView() {
        return this.nameView;
    }

    public final ImageView getCheckView() {
        return this.checkView;
    }

    public final View getRootView() {
        return this.rootView;
    }
}
