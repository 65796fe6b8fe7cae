/*
 * Shows one Language per row in the content language list. A LanguageHolder is made from the
 * content layout, and each bind sets the bidi-wrapped name, shows the check mark for a selected
 * language and makes the name tappable. A tap passes the holder to the LanguageClickListener, not
 * the language.
 */
package com.lorrenia.quasato.general.contentlanguage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public final class LanguageBinder extends ItemViewBinder<Language, RecyclerView.ViewHolder> {
    private LanguageClickListener listener;

    public LanguageBinder(LanguageClickListener languageClickListener) {
        super();
        this.listener = languageClickListener;
    }

    public final LanguageClickListener getListener() {
        return this.listener;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Language item) {
        // The cast holds because createLanguageViewHolder is the only source of this binder's
        // holders.
        bindLanguageItem((LanguageHolder) viewHolder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createLanguageViewHolder(inflater, parent);
    }

    protected LanguageHolder createLanguageViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates from the parent's context; the inflater passed in goes unused.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_select_language_item, parent, false);
        return new LanguageHolder(rootView);
    }

    protected void bindLanguageItem(LanguageHolder holder, Language item) {
        // While this flag is false, RecyclerView keeps this holder out of its recycling pool.
        holder.setIsRecyclable(false);
        holder.setItem(item);
        TextView nameView = holder.getNameView();
        if (nameView != null) {
            nameView.setText(ResourceUtils.wrapBidiText((CharSequence) item.name));
        }

        // Only turns the check on; the check view of an unselected language keeps whatever
        // visibility the layout gives it.
        if (item.isSelected()) {
            ImageView checkView = holder.getCheckView();
            if (checkView != null) {
                checkView.setVisibility(View.VISIBLE);
            }
        }

        TextView clickView = holder.getNameView();
        if (clickView != null) {
            // Only the name view takes taps, whereas TrendLanguageBinder also listens on the row
            // root.
            clickView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Read through the getter at tap time; if it is null, the tap does nothing.
                    LanguageClickListener clickListener = LanguageBinder.this.getListener();
                    if (clickListener != null) {
                        clickListener.onItemClick(holder);
                    }

                }
            }));
        }

    }

    public interface LanguageClickListener {
        void onItemClick(LanguageHolder holder);
    }
}
