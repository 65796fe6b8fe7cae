package com.lorrenia.quasato.playdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.view.animView.FollowView;

import butterknife.ButterKnife;

/**
 * Who sang a recording, on its play page: the singer (and the partner of a collab) with what
 * they wrote, who recommended it, how often it was played and the contest it is in. Tapping a person opens
 * their profile; tapping the recommendation or the contest opens its link.
 */
public class UserInfoItemView extends LinearLayout {
    BadgeAvatarView mIvAvatar;
    UserNameView mTvName;
    FollowView mVFollow;
    HashTagView mTvDesc;
    View mLytUsher;
    TextView mTxtUsher;
    View mLytDetails;
    TextView mTvLikeCount;
    View mLlConnectLine;
    LinearLayout mLlPlayer2Info;
    AvatarView mIvPlayer2Avatar;
    UserNameView mTvPlayer2Name;
    FollowView mFvPlayer2;
    HashTagView mTvPlayer2Desc;
    View mLytContest;
    TextView mTvContest;
    View mLytCollab;
    TextView mTxtJoined;

    private int type;
    private Recordings recordings;
    private String source;

    public UserInfoItemView(Context context) {
        this(context, null);
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_play_detail_user_info, this, true);
        ButterKnife.bind(this);
    }

    /**
     * 0 shows the whole row, anything else only the singers.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setData(MediaSrc src, String source) {
        this.source = source;
        recordings = src.getRecordings();
        if (recordings == null) {
            return;
        }
        UserModel user = recordings.user;
        if (user != null) {
            mIvAvatar.setAvatar(user.avatar);
            mTvName.setName(user.stageName);
        }
        bindFollow(mVFollow, user);
        String desc = src.getRecordingDesc();
        mTvDesc.setText(desc == null ? "" : desc);
        mTvDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);

        UserModel partner = recordings.user_invite;
        boolean collab = partner != null;
        mLlPlayer2Info.setVisibility(collab ? VISIBLE : GONE);
        mLlConnectLine.setVisibility(collab ? VISIBLE : GONE);
        if (collab) {
            mIvPlayer2Avatar.setAvatar(partner.avatar);
            mTvPlayer2Name.setName(partner.stageName);
            mTvPlayer2Desc.setText("");
            bindFollow(mFvPlayer2, partner);
        }

        boolean details = type == 0;
        mLytDetails.setVisibility(details ? VISIBLE : GONE);
        Recordings.UsherBean usher = recordings.usher;
        mLytUsher.setVisibility(details && usher != null && !TextUtils.isEmpty(usher.label) ? VISIBLE : GONE);
        mTxtUsher.setText(usher == null ? "" : usher.label);
        int plays = recordings.recording == null ? 0 : recordings.recording.views;
        mTvLikeCount.setText(getResources().getQuantityString(R.plurals.detail_video_display_nums, plays, plays));
        mLytContest.setVisibility(details && recordings.contest != null ? VISIBLE : GONE);
        mTvContest.setText(recordings.contest == null ? "" : recordings.contest.text);
        mLytCollab.setVisibility(details && recordings.recording != null && recordings.recording.isCollabInvite() ? VISIBLE : GONE);
        mTxtJoined.setText(recordings.recording == null || recordings.recording.joins == null ? "" : recordings.recording.joins);
    }

    /**
     * A singer's follow button: hidden for the user's own self, else the user's follow state, which
     * a tap changes.
     */
    private void bindFollow(final FollowView view, final UserModel user) {
        boolean other = user != null && user.userID != null && !UserManager.INSTANCE.isCurrentUser(user.userID);
        view.setVisibility(other ? VISIBLE : GONE);
        if (!other) {
            return;
        }
        view.setFollow(user.isFollowed);
        view.setOnClickListener(v -> {
            final boolean follow = !user.isFollowed;
            (follow ? UserManager.INSTANCE.follow("playdetail", user.userID) : UserManager.INSTANCE.unfollow("playdetail", user.userID))
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(response -> {
                        user.isFollowed = follow;
                        view.setFollow(follow);
                    }, error -> ToastUtilsKt.showToast(R.string.follow_fail));
        });
    }

    void onAvatarClick() {
        openProfile(recordings == null ? null : recordings.user);
    }

    void onPlayer2AvatarClick() {
        openProfile(recordings == null ? null : recordings.user_invite);
    }

    private void openProfile(UserModel user) {
        if (user != null && user.userID != null) {
            ActivityJumpUtil.openProfile(getContext(), user.userID, LogRecordBean.obtain("playdetail", source));
        }
    }

    void onUsherClick() {
        if (recordings != null && recordings.usher != null && !TextUtils.isEmpty(recordings.usher.url)) {
            DeepLinkHandler.INSTANCE.openUrl(getContext(), recordings.usher.url);
        }
    }

    void onContestClick() {
        if (recordings != null && recordings.contest != null && !TextUtils.isEmpty(recordings.contest.url)) {
            DeepLinkHandler.INSTANCE.openUrl(getContext(), recordings.contest.url);
        }
    }

    /**
     * A collab invitation: its page lists who joined.
     */
    void onCollabClick() {
        if (recordings != null && recordings.recording != null && recordings.recording.web_url != null) {
            DeepLinkHandler.INSTANCE.openUrl(getContext(), recordings.recording.web_url);
        }
    }
}
