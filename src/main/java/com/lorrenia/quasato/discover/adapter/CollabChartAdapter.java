/*
 * Shows a ranked preview of at most three collaboration recordings. Each row pairs the inviting
 * user with the collaborating user, with their avatars, verification badges and joined stage
 * names. The items list and context are inherited from AdapterListeners; this class caps the
 * count, inflates the row and fills it.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.Locale;

public class CollabChartAdapter extends AdapterListeners<Recordings, CollabChartAdapter.ViewHolder> {
    public CollabChartAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemCount() {
        // Caps the preview at three rows whatever the list holds: with 7 recordings only rows 0 to
        // 2 show, and with 2 recordings both show.
        return Math.min(super.getItemCount(), 3);
    }

    @Override
    public CollabChartAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_collab_subitem, parent, false);
        return new CollabChartAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CollabChartAdapter.ViewHolder holder, int position) {
        Recordings bean = items.get(position);
        // The row index is used as the drawable level, so a level-aware halo drawable can differ
        // by rank: row 0 gets level 0 and row 2 gets level 2.
        holder.inviteHalo.setImageLevel(position);
        holder.avatarHalo.setImageLevel(position);
        holder.avatar.loadAvatar(bean.user.avatar);
        if(bean.user.verifiedInfo != null) {
            holder.avatar.setVerifiedType(bean.user.verifiedInfo.verifiedType);
        }
        holder.invite.loadAvatar(bean.user_invite.avatar);
        if(bean.user_invite.verifiedInfo != null) {
            holder.invite.setVerifiedType(bean.user_invite.verifiedInfo.verifiedType);
        }
        // Ranks are shown from 1, so the holder at adapter position 0 reads "1. " followed by the
        // song name.
        int pos = holder.getAdapterPosition() + 1;
        holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", pos, bean.getSongName()));

        // Line breaks inside stage names become spaces and outer spaces are trimmed, so an invite
        // name "A\nB " and a collab name "C" give "A B & C".
        String invite = bean.user_invite.stageName.replace('\n', ' ').trim();
        String collab = bean.user.stageName.replace('\n', ' ').trim();
        holder.stagename.setText(String.format(Locale.getDefault(), "%1$s & %2$s", invite, collab));
        // Passing 0 removes the left drawable, so a reused holder that showed the video icon loses
        // it for a non-video recording.
        holder.stagename.setCompoundDrawablesWithIntrinsicBounds(bean.isVideo() ? R.drawable.icon_isvideo : 0, 0, 0, 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_invite_halo)
        public ImageView inviteHalo;
        @BindView(R.id.img_invite)
        public AvatarView invite;
        @BindView(R.id.img_avatar_halo)
        public ImageView avatarHalo;
        @BindView(R.id.img_avatar)
        public AvatarView avatar;
        @BindView(R.id.txt_title)
        public TextView title;
        @BindView(R.id.txt_stagename)
        public TextView stagename;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
