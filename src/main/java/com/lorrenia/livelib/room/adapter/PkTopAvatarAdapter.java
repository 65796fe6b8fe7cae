/*
 * Binds a list of UserInfo objects to avatar rows in a RecyclerView, loading each avatar with its
 * verified type. Once enableRankBadges has been called, the rows at positions 0 and 1 also get a
 * ranking frame behind the avatar. Each row holder remembers its bound user so that a tap can hand
 * it to the OnAvatarClickListener held by the adapter. setUsers replaces the whole list and
 * refreshes every row.
 */
package com.lorrenia.livelib.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class PkTopAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserInfo> users = null;
    private Context context;
    /**
     * False until enableRankBadges sets it, and no code here sets it back; rows already on screen
     * pick up the change only when they are rebound.
     */
    private boolean showRankBadges;

    public PkTopAvatarAdapter(Context context) {
        this.context = context;
        this.users = new ArrayList<>();
    }

    public void setUsers(List<UserInfo> users) {
        // Stores the caller's list itself rather than a copy, so clearUsers and any later change
        // by the caller act on that same list.
        this.users = users;
        notifyDataSetChanged();
    }

    public void clearUsers() {
        // Empties the list in place without notifying the RecyclerView, so visible rows stay until
        // the next notify or setUsers call.
        this.users.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.live_room_pk_top_avater_item, parent, false);
        AvatarViewHolder holder = new AvatarViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvatarViewHolder mHolder = (AvatarViewHolder) holder;
        UserInfo user = users.get(position);
        // The user is stored before the null check, so a tap on a row bound to a null entry passes
        // null to the listener.
        mHolder.setUser(user);
        if (user != null) {
            int verifiedType = user.getVerifiedType();
            mHolder.avatarView.setVerifiedType(verifiedType);
            mHolder.avatarView.loadAvatar(user.profile_image);
            if (showRankBadges) {
                // Only the first two places get a ranking frame
                if (position < 2) {
                    int resId;
                    // Position 0 gets the first-place frame and position 1 the second-place frame.
                    if (position == 0) {
                        resId = R.drawable.live_pk_ranking_one_avatar_bg;
                    } else {
                        resId = R.drawable.live_pk_ranking_two_avatar_bg;
                    }
                    mHolder.avatarBgView.setVisibility(View.VISIBLE);
                    mHolder.avatarBgView.setImageResource(resId);
                } else {
                    // INVISIBLE hides the frame but keeps its layout space, and it also clears a
                    // frame that a recycled holder showed for an earlier position.
                    mHolder.avatarBgView.setVisibility(View.INVISIBLE);
                }
            } else {
                mHolder.avatarBgView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    public void enableRankBadges() {
        this.showRankBadges = true;
    }

    /**
     * This is a non-static inner class, so its click lambda reads the adapter's
     * onItemClickListener at tap time, and a listener set after rows exist still works.
     */
    private class AvatarViewHolder extends RecyclerView.ViewHolder {

        UserInfo user;

        public void setUser(UserInfo user) {
            this.user = user;
        }

        AvatarView avatarView;
        ImageView avatarBgView;

        AvatarViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_user_avatar);
            avatarBgView = itemView.findViewById(R.id.iv_user_avatar_bg);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserClick(user);
                }
            });
        }
    }

    private OnAvatarClickListener onItemClickListener;

    public void setOnItemClickListener(OnAvatarClickListener l) {
        this.onItemClickListener = l;
    }

    public interface OnAvatarClickListener {
        void onUserClick(UserInfo user);
    }
}
