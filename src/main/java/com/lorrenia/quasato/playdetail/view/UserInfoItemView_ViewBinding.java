/*
 * Binds a UserInfoItemView to child views found under a source view. The constructor looks up each
 * required view by id, casts it where a type is declared, and stores it in the target's fields.
 * Five of those views also get debounced click listeners that call the matching handler on the
 * target. Those five views are kept in this object's own fields so that unbind can detach their
 * listeners after it has nulled the target's fields. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.lorrenia.quasato.playdetail.view;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.view.animView.FollowView;

public class UserInfoItemView_ViewBinding implements Unbinder {
    private UserInfoItemView target;

    /**
     * Like the other four view fields below, this is kept only so that unbind can remove its click
     * listener; it holds the same view as target.mIvAvatar.
     */
    private View avatarView;

    private View usherView;

    private View player2AvatarView;

    private View contestView;

    private View collabView;

    public UserInfoItemView_ViewBinding(UserInfoItemView target) {
        // With one argument, the target itself is the root that is searched, so every id below
        // must sit inside the view's own hierarchy.
        this(target, target);
    }

    public UserInfoItemView_ViewBinding(UserInfoItemView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception if the id is absent under source; the
        // description string names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onAvatarClick'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", BadgeAvatarView.class);
        avatarView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a fast double tap calls onAvatarClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClick();
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", UserNameView.class);
        target.mVFollow = Utils.findRequiredViewAsType(source, R.id.v_follow, "field 'mVFollow'", FollowView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", HashTagView.class);
        view = Utils.findRequiredView(source, R.id.lyt_usher, "field 'mLytUsher' and method 'onUsherClick'");
        // mLytUsher is stored as a plain View with no cast; mLytDetails, mLlConnectLine,
        // mLytContest and mLytCollab are stored the same way.
        target.mLytUsher = view;
        usherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUsherClick();
            }
        });
        target.mTxtUsher = Utils.findRequiredViewAsType(source, R.id.txt_usher, "field 'mTxtUsher'", TextView.class);
        target.mLytDetails = Utils.findRequiredView(source, R.id.lyt_details, "field 'mLytDetails'");
        target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
        target.mLlConnectLine = Utils.findRequiredView(source, R.id.connect_line, "field 'mLlConnectLine'");
        target.mLlPlayer2Info = Utils.findRequiredViewAsType(source, R.id.ll_player2_info, "field 'mLlPlayer2Info'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar_player2, "field 'mIvPlayer2Avatar' and method 'onPlayer2AvatarClick'");
        // The second player's avatar is cast to AvatarView, not to BadgeAvatarView as the first
        // avatar is.
        target.mIvPlayer2Avatar = Utils.castView(view, R.id.iv_avatar_player2, "field 'mIvPlayer2Avatar'", AvatarView.class);
        player2AvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayer2AvatarClick();
            }
        });
        target.mTvPlayer2Name = Utils.findRequiredViewAsType(source, R.id.tv_name_player2, "field 'mTvPlayer2Name'", UserNameView.class);
        target.mFvPlayer2 = Utils.findRequiredViewAsType(source, R.id.v_follow_player2, "field 'mFvPlayer2'", FollowView.class);
        target.mTvPlayer2Desc = Utils.findRequiredViewAsType(source, R.id.tv_desc_player2, "field 'mTvPlayer2Desc'", HashTagView.class);
        view = Utils.findRequiredView(source, R.id.lyt_contest, "field 'mLytContest' and method 'onContestClick'");
        target.mLytContest = view;
        contestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContestClick();
            }
        });
        target.mTvContest = Utils.findRequiredViewAsType(source, R.id.tv_contest, "field 'mTvContest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_collab, "field 'mLytCollab' and method 'onCollabClick'");
        target.mLytCollab = view;
        collabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCollabClick();
            }
        });
        target.mTxtJoined = Utils.findRequiredViewAsType(source, R.id.txt_joined, "field 'mTxtJoined'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoItemView target = this.target;
        // A binding that was already cleared cannot be cleared again; this check makes a double
        // unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is nulled before any other work, so even if a later step throws, a second call
        // still hits the check above.
        this.target = null;

        target.mIvAvatar = null;
        target.mTvName = null;
        target.mVFollow = null;
        target.mTvDesc = null;
        target.mLytUsher = null;
        target.mTxtUsher = null;
        target.mLytDetails = null;
        target.mTvLikeCount = null;
        target.mLlConnectLine = null;
        target.mLlPlayer2Info = null;
        target.mIvPlayer2Avatar = null;
        target.mTvPlayer2Name = null;
        target.mFvPlayer2 = null;
        target.mTvPlayer2Desc = null;
        target.mLytContest = null;
        target.mTvContest = null;
        target.mLytCollab = null;
        target.mTxtJoined = null;

        // The target's fields are already null at this point, so listeners are removed through the
        // copies kept in this object's fields.
        avatarView.setOnClickListener(null);
        avatarView = null;
        usherView.setOnClickListener(null);
        usherView = null;
        player2AvatarView.setOnClickListener(null);
        player2AvatarView = null;
        contestView.setOnClickListener(null);
        contestView = null;
        collabView.setOnClickListener(null);
        collabView = null;
    }
}
