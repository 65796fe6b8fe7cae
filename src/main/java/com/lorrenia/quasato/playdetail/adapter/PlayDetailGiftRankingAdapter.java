package com.lorrenia.quasato.playdetail.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of the users who gave a recording the most gifts, in rank order; tapping one hands the list
 * and its position to the listener.
 */
public class PlayDetailGiftRankingAdapter extends RecyclerView.Adapter<PlayDetailGiftRankingAdapter.UserHolder> {
    private final Activity activity;
    private final AdapterListeners.OnItemClickListener listener;
    private final List<UserModel> users = new ArrayList<>();

    public PlayDetailGiftRankingAdapter(Activity activity, AdapterListeners.OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(List<UserModel> data) {
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_play_detail_gift_user, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserHolder holder, int position) {
        UserModel user = users.get(position);
        holder.avatar.setAvatar(user == null ? null : user.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(users, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final AvatarView avatar;

        UserHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
        }
    }
}
