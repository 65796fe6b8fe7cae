/*
 * Lists users that the host can invite to a PK. Each row has an avatar with an optional pendant, a
 * coloured name, an optional host level icon and an invite button in one of three states: in a PK,
 * already invited, or invitable. Invited user ids are kept in a map owned by the adapter, so the
 * sent state survives row recycling and rebinding. Tapping the row or the button sends an invite
 * through InviteListener at most once per user id, and tapping the avatar reports an avatar click
 * instead. reset clears the users, the invited ids and the listener field.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.holder.BaseRoomHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PkUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<LiveUserModel> users;
    protected Context context;
    protected InviteListener listener;
    // User ids that were already invited during this session
    private Map<String, Boolean> invitedUsers;
    // Value of isPking for a user who is currently in a PK
    private int pkingFlag = 1;

    public PkUsersAdapter(Context context, InviteListener listener) {
        this.context = context;
        this.listener = listener;
        this.users = new ArrayList<>();
        this.invitedUsers = new HashMap<>();
    }

    public void setUsers(List<LiveUserModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Holders already created keep the listener they were built with, because their constructor
     * captures it. Clearing the field affects only holders created later. The list is cleared in
     * place and the RecyclerView is not notified.
     */
    public void reset() {
        this.users.clear();
        this.invitedUsers.clear();
        this.listener = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.live_room_dialog_pk_users_item, parent, false);
        InviteViewHolder holder = new InviteViewHolder(itemView, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteViewHolder viewHolder = (InviteViewHolder) holder;
        LiveUserModel user = users.get(position);
        if (user != null) {
            // stageName is trimmed here, so each non-null entry needs a stage name.
            BaseRoomHolder.applyNameColor(viewHolder.nameView, user.stageName.trim(), user.userNameColorModel, user.isVip, R.color.follow_text_name);
            viewHolder.setUser(user);
            // With pendant info, the avatar is drawn with the pendant url and type; without it,
            // only the avatar and verified type are drawn.
            if (user.portraitPendantInfo != null) {
                viewHolder.avatarView.bindAvatarWithPendant(user.avatar, (Integer) (user.getVerifiedType()),
                        user.portraitPendantInfo.url, user.portraitPendantInfo.type);
            } else {
                viewHolder.avatarView.bindAvatar(user.avatar, (Integer) (user.getVerifiedType()));
            }
            // The level icon shows only when the level model exists, anchor levels are open and an
            // icon URL is present. For example, a closed level hides the icon even if a URL is
            // set.
            if (user.anchorLevelModel != null && user.anchorLevelModel.isOpenAnchorLevel && !TextUtils.isEmpty(user.anchorLevelModel.levelIconUrl)) {
                viewHolder.levelIconView.setVisibility(View.VISIBLE);
                GlideImageLoader.with(context.getApplicationContext())
                        .load(user.anchorLevelModel.levelIconUrl)
                        .into(viewHolder.levelIconView);
            } else {
                viewHolder.levelIconView.setVisibility(View.GONE);
            }
            // Users already in a PK get a plain label with no background. This check comes before
            // the invited map, so the PK state takes precedence over a sent invite.
            if (user.isPking == pkingFlag) {
                viewHolder.inviteView.setText(ResourceUtils.getString2(R.string.live_room_pk_pking));
                viewHolder.inviteView.setTextColor(ResourceUtils.getColor2(R.color.text_following));
                viewHolder.inviteView.setBackgroundResource(0);
            } else {
                // Only presence in the map matters: an id added by sendInvite keeps the sent label
                // whenever the row is rebound.
                if (invitedUsers.get(user.userID) != null) {
                    viewHolder.inviteView.setText(ResourceUtils.getString2(R.string.sent_profile));
                    viewHolder.inviteView.setTextColor(ResourceUtils.getColor2(R.color.text_following));
                    viewHolder.inviteView.setBackgroundResource(R.drawable.live_bg_room_card_followed);
                } else {
                    viewHolder.inviteView.setText(ResourceUtils.getString2(R.string.live_room_pk_invite));
                    viewHolder.inviteView.setTextColor(ResourceUtils.getColor2(R.color.white));
                    viewHolder.inviteView.setBackgroundResource(R.drawable.live_bg_room_card_follow);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    private class InviteViewHolder extends RecyclerView.ViewHolder {

        public void setUser(LiveUserModel user) {
            this.user = user;
        }

        LiveUserModel user;
        BadgeAvatarView avatarView;
        LinearGradientTextView nameView;
        TextView inviteView;
        ImageView levelIconView;

        /**
         * listener here is the constructor parameter, so each lambda below keeps the listener
         * passed at creation, not the adapter field.
         */
        public InviteViewHolder(View itemView, InviteListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_user_avatar);
            nameView = itemView.findViewById(R.id.tv_username);
            inviteView = itemView.findViewById(R.id.tv_invite);
            levelIconView = itemView.findViewById(R.id.iv_host_level);
            avatarView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAvatarClick(user);
                }
            });
            // A tap anywhere on the row and a tap on the invite button both take the same invite
            // path.
            itemView.setOnClickListener(v -> sendInvite(listener));
            inviteView.setOnClickListener(v -> sendInvite(listener));
        }

        /**
         * For a user who is not yet in invitedUsers and not in a PK, this notifies the listener if
         * there is one, switches the button to the sent style directly and records the id. A
         * second tap then finds the id and does nothing, and a user in a PK is never recorded.
         */
        private void sendInvite(InviteListener listener) {
            if (invitedUsers.get(user.userID) == null) {
                if (user.isPking != pkingFlag) {
                    if (listener != null) {
                        listener.onInviteSent(user);
                    }
                    inviteView.setText(ResourceUtils.getString2(R.string.sent_profile));
                    inviteView.setTextColor(ResourceUtils.getColor2(R.color.text_following));
                    inviteView.setBackgroundResource(R.drawable.live_bg_room_card_followed);
                    invitedUsers.put(user.userID, true);
                }
            }
        }

    }

    public static interface InviteListener {
        void onInviteSent(LiveUserModel user);

        void onAvatarClick(LiveUserModel user);
    }

}
