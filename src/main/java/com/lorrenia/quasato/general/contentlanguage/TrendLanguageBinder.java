/*
 * Shows one Language per row in the trend language list, as LanguageBinder does for the content
 * list but with the trend layout. Each bind sets the bidi-wrapped name and shows the check mark
 * for a selected language. It also sends taps on the row root and on the name to the
 * TrendLanguageClickListener, passing the holder.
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

public final class TrendLanguageBinder extends ItemViewBinder<Language, RecyclerView.ViewHolder> {
    private TrendLanguageClickListener listener;

    public TrendLanguageBinder(TrendLanguageClickListener trendLanguageClickListener) {
        super();
        this.listener = trendLanguageClickListener;
    }

    public final TrendLanguageClickListener getListener() {
        return this.listener;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Language item) {
        // The cast holds because createTrendViewHolder is the only source of this binder's
        // holders.
        bindTrendItem((LanguageHolder) viewHolder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createTrendViewHolder(inflater, parent);
    }

    protected LanguageHolder createTrendViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Uses the parent's context for inflation and leaves the given inflater unused.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trend_select_language_item, parent, false);
        return new LanguageHolder(rootView);
    }

    protected void bindTrendItem(LanguageHolder holder, Language item) {
        // While false, RecyclerView keeps this holder out of its recycling pool, so it stays tied
        // to this row.
        holder.setIsRecyclable(false);
        holder.setItem(item);
        TextView nameView = holder.getNameView();
        if (nameView != null) {
            nameView.setText(ResourceUtils.wrapBidiText((CharSequence) item.name));
        }

        // Only turns the check on; nothing here hides it.
        if (item.isSelected()) {
            ImageView checkView = holder.getCheckView();
            if (checkView != null) {
                checkView.setVisibility(View.VISIBLE);
            }
        }

        View rootView = holder.getRootView();
        if (rootView != null) {
            // Root and name each get a listener of their own; a tap on the name is handled by the
            // name view, so the click listener runs once per tap either way.
            rootView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Fetched at tap time; if the listener is null, the tap is ignored.
                    TrendLanguageClickListener clickListener = TrendLanguageBinder.this.getListener();
                    if (clickListener != null) {
                        clickListener.onItemClick(holder);
                    }

                }
            }));
        }

        TextView clickView = holder.getNameView();
        if (clickView != null) {
            clickView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    TrendLanguageClickListener clickListener = TrendLanguageBinder.this.getListener();
                    if (clickListener != null) {
                        clickListener.onItemClick(holder);
                    }

                }
            }));
        }

    }

    public interface TrendLanguageClickListener {
        void onItemClick(LanguageHolder holder);
    }
}
