package com.lorrenia.quasato.user.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavarex.lego.d;

/**
 * A stage name the server suggests for a taken one: a tap hands it to the listener.
 */
public final class NameSuggestComponent extends d<RecyclerView.ViewHolder, String> {

    public interface NameSuggestListener {
        void onNameSuggested(String name);
    }

    public NameSuggestListener listener;

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, final String name) {
        ((TextView) holder.itemView).setText(name);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNameSuggested(name);
            }
        });
    }
}
