package com.lorrenia.quasato.user.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavarex.lego.d;

/**
 * A contact of the phone's address book who is not on the app yet, by phone number: a tap invites
 * them through the listener.
 */
public final class InviteFriendComponent extends d<RecyclerView.ViewHolder, String> {

    public interface InviteListener {
        void onInvite(String phone);
    }

    public InviteListener listener;

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, final String phone) {
        ((TextView) holder.itemView).setText(phone);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInvite(phone);
            }
        });
    }
}
