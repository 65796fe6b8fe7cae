package com.lorrenia.quasato.profile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The people-you-may-know cards: a tap on a card opens the person's profile, its button follows
 * them, its close button drops the card.
 */
public final class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.CardHolder> {

    public interface RecommendActionListener {
        void removeRecommendation(String userId);

        void openUserProfile(String userId);

        void followUser(String userId);
    }

    private final List<RecommendModels.RecommendUser> items = new ArrayList<>();
    private RecommendActionListener listener;

    public void setListener(RecommendActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<RecommendModels.RecommendUser> users) {
        items.clear();
        items.addAll(users);
        notifyDataSetChanged();
    }

    /** Redraws the card of this person (their follow state changed). */
    public void refreshItem(RecommendModels.RecommendUser user) {
        int index = items.indexOf(user);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CardHolder holder = new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_user_card, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && holder.user != null) {
                listener.openUserProfile(holder.user.userId);
            }
        });
        holder.follow.setOnClickListener(v -> {
            if (listener != null && holder.user != null && !holder.user.isFollow) {
                listener.followUser(holder.user.userId);
            }
        });
        holder.close.setOnClickListener(v -> {
            if (listener != null && holder.user != null) {
                listener.removeRecommendation(holder.user.userId);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        RecommendModels.RecommendUser user = items.get(position);
        holder.user = user;
        holder.avatar.loadAvatar(user.avatar);
        holder.name.setText(user.name);
        holder.reason.setText(user.reason);
        holder.follow.setText(user.isFollow ? R.string.profile_following : R.string.profile_follow);
        holder.follow.setEnabled(!user.isFollow);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class CardHolder extends RecyclerView.ViewHolder {
        RecommendModels.RecommendUser user;
        final AvatarView avatar;
        final TextView name;
        final TextView reason;
        final TextView follow;
        final View close;

        CardHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.img_avatar);
            name = view.findViewById(R.id.tv_username);
            reason = view.findViewById(R.id.tv_tip);
            follow = view.findViewById(R.id.btn_follow);
            close = view.findViewById(R.id.img_close);
        }
    }
}
