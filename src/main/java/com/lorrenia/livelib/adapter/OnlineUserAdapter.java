/*
 * Renders the room's online users as rows with an avatar, a styled name and a grade label, drawn
 * from the users list and click listener held by BaseUserAdapter. Each holder attaches its click
 * and long-click handlers once in its constructor, and onBindViewHolder swaps the holder's
 * UserInfo, so a tap reports the user currently shown in that row. Row clicks reach the listener
 * only when both a listener and a bound user exist.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.adapter.BaseUserAdapter;
import com.lorrenia.livelib.room.holder.BaseRoomHolder;
import com.lorrenia.livelib.view.GradeLabelView;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class OnlineUserAdapter extends BaseUserAdapter {

    public OnlineUserAdapter(Context context, UserClickListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.live_layout_item_online_user, parent, false);
        OnlineUserViewHolder holder = new OnlineUserViewHolder(itemView, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfo user = users.get(position);
        OnlineUserViewHolder viewHolder = (OnlineUserViewHolder) holder;
        // Setting the user first matters because the click lambdas read this field at click time,
        // not when they were created.
        viewHolder.setUserInfo(user);
        BaseRoomHolder.applyUserNameStyle(viewHolder.username, user, R.color.follow_text_name);
        // The label is always bound with the ADMIN user type, together with the level, the VIP
        // flag and the privilege id from extraBean.
        viewHolder.levelLabel.bind(GradeLabelView.UserType.ADMIN, user.level, user.isVip, user.extraBean.nobelPrivilegeInfoId);
        viewHolder.avatar.setAvatar(user.profile_image, user.getVerifiedType());


    }


    private class OnlineUserViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root of the row layout; taps anywhere on it go to the listener.
         */
        View itemRoot;

        BadgeAvatarView avatar;

        LinearGradientTextView username;

        ImageView verifiedIcon;
        GradeLabelView levelLabel;

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        UserInfo userInfo;

        public OnlineUserViewHolder(View itemView, UserClickListener clickListener) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.live_room_online_user_item_root);
            avatar = (BadgeAvatarView) itemView.findViewById(R.id.iv_user_avatar);
            username = (LinearGradientTextView) itemView.findViewById(R.id.tv_username);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.iv_verified);
            levelLabel = (GradeLabelView) itemView.findViewById(R.id.live_online_label_glv);

            // A holder that has not been bound yet has no user, so the null check makes an early
            // tap do nothing.
            itemRoot.setOnClickListener(v -> {
                if (clickListener != null && userInfo != null) {
                    clickListener.onUserClick(userInfo);
                }
            });
            itemRoot.setOnLongClickListener(v -> {
                if (clickListener != null && userInfo != null) {
                    clickListener.onUserLongClick(userInfo);
                }
                // Returning true consumes the long press, so releasing it does not also fire
                // onUserClick.
                return true;
            });
        }

    }


}
