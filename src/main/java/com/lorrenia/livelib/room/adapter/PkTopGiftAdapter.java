/*
 * Shows the top gift senders of a PK as ranked rows, each with a one-based place number, a
 * starlight count, an anchor level flag, a grade label, a coloured stage name and an avatar. The
 * first two rows get a ranking frame and a thin white avatar border, and every other row has both
 * removed so that a recycled holder does not carry them into lower places. Each holder remembers
 * its LiveUserModel so that a row tap can reach the OnGiftUserClickListener, which is read from
 * the adapter at tap time. setUsers swaps in the caller's list and redraws all rows.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.holder.BaseRoomHolder;
import com.lorrenia.livelib.view.GradeLabelView;
import com.lorrenia.livelib.view.HostLevelFlagImageView;

import java.util.ArrayList;
import java.util.List;

public class PkTopGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<LiveUserModel> users;


    public PkTopGiftAdapter(Context context) {
        this.context = context;
        this.users = new ArrayList<>();
    }

    public void setUsers(List<LiveUserModel> users) {
        // Keeps the caller's list, not a copy, and redraws all rows.
        this.users = users;
        notifyDataSetChanged();
    }

    public void clearUsers() {
        // Clears that same list in place without notifying the RecyclerView.
        this.users.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.live_room_dialog_pk_top_gift, parent, false);
        GiftViewHolder holder = new GiftViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        LiveUserModel user = users.get(position);
        if (user != null) {
            viewHolder.levelFlagView.setLiveLevelInfo(user.anchorLevelModel);
            // stageName is trimmed here, so every non-null entry must carry a stage name.
            BaseRoomHolder.applyNameColor(viewHolder.nameView, user.stageName.trim(), user.userNameColorModel, user.isVip, R.color.follow_text_name);

            viewHolder.setUser(user);

            // This runs after applyNameColor, so the VIP-based colour it sets is the last text
            // colour applied to nameView.
            bindGradeAndName(user, viewHolder.gradeLabelView, viewHolder.nameView);
            // Place numbers are one-based: position 0 shows "1" and position 4 shows "5".
            viewHolder.indexView.setText(String.valueOf(position + 1));
            viewHolder.starNumView.setText(String.valueOf(user.starlight));
            int verifiedType = user.getVerifiedType();
            viewHolder.avatarView.setVerifiedType(verifiedType);
            viewHolder.avatarView.loadAvatar(user.getProfileImage());
            // Every row first gets a white border 0.5 dip wide. Rows from position 2 onward have
            // it removed below, so recycled holders never keep it.
            viewHolder.avatarView.setBorder(ResourceUtils.getColor2(R.color.white), ResourceUtils.dipToPx(0.5f));
            // Only the first two places get a ranking frame
            if (position < 2) {
                int resId;
                if (position == 0) {
                    resId = R.drawable.live_pk_ranking_one_avatar_bg;
                } else {
                    resId = R.drawable.live_pk_ranking_two_avatar_bg;
                }
                viewHolder.avatarBgView.setVisibility(View.VISIBLE);
                viewHolder.avatarBgView.setImageResource(resId);
            } else {
                viewHolder.avatarBgView.setVisibility(View.INVISIBLE);
                viewHolder.avatarView.setBorder(0, 0);
            }
        }
    }

    /**
     * Binds the grade label with no user type, using the user level and the VIP flag. It then
     * picks one name colour resource for VIP users and another for everyone else.
     */
    private void bindGradeAndName(LiveUserModel userInfo, GradeLabelView gradeLabelView, TextView nameTv) {
        gradeLabelView.bind(GradeLabelView.UserType.NONE, userInfo.userLevel, userInfo.isVip);
        if (userInfo.isVip) {
            nameTv.setTextColor(ResourceUtils.getColor2(R.color.record_msg_edit_red));
        } else {
            nameTv.setTextColor(ResourceUtils.getColor2(R.color.permission_title_color));
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 if setUsers was given null.
        return users != null ? users.size() : 0;
    }

    /**
     * This is a non-static inner class, so its tap handler reads the adapter's current
     * onItemClickListener when the row is tapped.
     */
    private class GiftViewHolder extends RecyclerView.ViewHolder {

        LiveUserModel user;
        AvatarView avatarView;
        ImageView avatarBgView;
        LinearGradientTextView nameView;
        GradeLabelView gradeLabelView;
        TextView indexView;
        TextView starNumView;
        HostLevelFlagImageView levelFlagView;

        private void setUser(LiveUserModel user) {
            this.user = user;
        }

        GiftViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_user_avatar);
            avatarBgView = itemView.findViewById(R.id.iv_user_avatar_bg);
            nameView = itemView.findViewById(R.id.tv_username);
            gradeLabelView = (GradeLabelView) itemView.findViewById(R.id.live_online_label_glv);
            indexView = itemView.findViewById(R.id.tv_index);
            starNumView = itemView.findViewById(R.id.star_num_tv);
            levelFlagView = itemView.findViewById(R.id.live_anchor_level);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserClick(user);
                }
            });
        }

    }

    private OnGiftUserClickListener onItemClickListener;

    public void setOnItemClickListener(OnGiftUserClickListener l) {
        this.onItemClickListener = l;
    }

    public interface OnGiftUserClickListener {
        void onUserClick(LiveUserModel user);
    }
}
