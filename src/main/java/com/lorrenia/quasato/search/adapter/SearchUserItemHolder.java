/*
 * Row holder that looks up a found user's avatar, name, description and follow button once by id,
 * and keeps the user bound to the row. SearchUserBinder fills it on bind, and FollowUserSubscriber
 * later reads the user and button to show a follow result.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.user.view.UserNameView;

public final class SearchUserItemHolder extends RecyclerView.ViewHolder {

    private SearchUser user;

    private AvatarView avatarView;

    private UserNameView nameView;

    private TextView typeView;

    private QuasaToButton followButton;

    public SearchUserItemHolder(View itemView) {
        super(itemView);

        // findViewById returns null for an id the inflated layout lacks, so each getter may return
        // null and callers check before use.
        nameView = (UserNameView) itemView.findViewById(R.id.tv_name);
        avatarView = (AvatarView) itemView.findViewById(R.id.iv_icon);
        typeView = (TextView) itemView.findViewById(R.id.tv_type);
        followButton = (QuasaToButton) itemView.findViewById(R.id.btn_follow);
    }

    public final AvatarView getAvatarView() {
        return avatarView;
    }


    public final UserNameView getNameView() {
        return nameView;
    }

    public final TextView getTypeView() {
        return typeView;
    }

    public final QuasaToButton getFollowButton() {
        return followButton;
    }


    public final SearchUser getUser() {
        return user;
    }

    public final void setUser(SearchUser user) {
        this.user = user;
    }
}
