package com.lorrenia.quasato.user.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavarex.lego.d;

/**
 * A way to sign in on the sign-in dialog, by the string id of its name: a tap hands that id to the
 * listener.
 */
public final class LoginDialogComponent extends d<RecyclerView.ViewHolder, Integer> {

    public interface OnDialogItemClickListener {
        void onItemClick(int id);
    }

    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.onDialogItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, final Integer id) {
        ((TextView) holder.itemView).setText(id);
        holder.itemView.setOnClickListener(v -> {
            if (onDialogItemClickListener != null) {
                onDialogItemClickListener.onItemClick(id);
            }
        });
    }
}
