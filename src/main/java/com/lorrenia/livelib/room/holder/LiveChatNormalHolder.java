/*
 * Renders a user's chat message: an avatar with an optional pendant, a grade label, a styled name,
 * and the text in one of two views. Messages flagged isGuard use the guard view. Others use the
 * normal view, which may get a nine-patch bubble background loaded asynchronously. The message
 * object is stored as the tag on the text views, name, avatar and root. The bubble callbacks
 * compare that tag with the message they captured and drop results for a holder that has since
 * been rebound, and onLongClick reads the tag to post the sender's identity.
 */
package com.lorrenia.livelib.room.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.utils.ninepatch.NinePatchHelper;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.ChatMessageBean;
import com.lorrenia.livelib.model.UserIdentity;
import com.lorrenia.livelib.room.adapter.ChatMessageAdapter;
import com.lorrenia.livelib.utils.RoomUiUtils;
import com.lorrenia.livelib.utils.UserMentionSpan;
import com.lorrenia.livelib.view.GradeLabelView;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.support.LinkTouchMovement;
import com.lorrenia.quasato.user.model.EffectModel;

/**
 * 普通直播间文字消息
 */
public class LiveChatNormalHolder extends BaseRoomHolder implements View.OnLongClickListener {

    @BindView(R2.id.normal_chat_user_avatar)
    public BadgeAvatarView ivAvatar;

    @BindView(R2.id.normal_chat_tv_title)
    public GradeLabelView labelView;

    @BindView(R2.id.normal_chat_user_name)
    public LinearGradientTextView tvUsername;

    @BindView(R2.id.live_chat_txv_content)
    public TextView tvComment;

    @BindView(R2.id.live_chat_guardian_txv_content)
    public TextView tvGuardianComment;


    @BindView(R2.id.live_room_chat_lyt_item)
    public View rootView;

    /**
     * Adapter callback, passed to bindClickListener for the avatar and the name.
     */
    private ChatMessageAdapter.ChatActionListener listener;

    public LiveChatNormalHolder(View itemView, ChatMessageAdapter.ChatActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    private static final String TAG=LiveChatNormalHolder.class.getSimpleName();
    @Override
    public void bind(ChatMessageBean data) {
//        假设，1、普通用户(有气泡) 2、普通用户(没气泡) 3、守护用户(有气泡) 4、守护用户(没气泡)
        ivAvatar.setVisibility(View.GONE);

        // Cached sender record, created from uid and nickname if absent. It supplies the bubble
        // condition, level, avatar and pendant.
        UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUser(Long.valueOf(data.fromUid), data.fromNickName);
        // Guard messages show only the guard view and start no bubble load.
        if(data.isGuard) {
            //守护用户气泡
            tvComment.setVisibility(View.GONE);
            tvGuardianComment.setVisibility(View.VISIBLE);
        }else {
            tvGuardianComment.setVisibility(View.GONE);
            // Clears the previous bubble and tags the view with this message before any load
            // starts, so a callback from an earlier load sees a different tag and does nothing.
            tvComment.setBackground(null);
            tvComment.setTag(data);
            //普通用户(有／没气泡)
            if (userInfo.extraBean != null && !TextUtils.isEmpty(data.bubbleInfoId)) {
                EffectModel mEffectModel=  EffectManager.getInstance().getBubbleByPrivilegeId(data.bubbleInfoId);
                if(mEffectModel != null && !TextUtils.isEmpty(mEffectModel.img)){
                    // The bitmap is decoded as ARGB_8888 without animation. In this branch the
                    // text view's visibility is left unchanged until a callback sets it VISIBLE,
                    // so a view hidden by a previous guard message reappears only when the load
                    // finishes or fails.
                    GlideImageLoader.with(App.INSTANCE).asBitmap().load(mEffectModel.img)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .dontAnimate()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // If the holder was rebound while loading, the tag is no
                                    // longer this message and the bitmap is dropped. Otherwise it
                                    // becomes a NinePatchDrawable background.
                                    if(resource != null && tvComment.getTag() == data) {
                                        NinePatchDrawable mNinePatchDrawable = NinePatchHelper.createDrawable(App.INSTANCE, resource, null);
                                        tvComment.setBackground(mNinePatchDrawable);
                                        tvComment.setVisibility( View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // The same stale-tag check applies on failure. A current row
                                    // shows its text without a bubble.
                                    if (tvComment.getTag() != data) {
                                        return;
                                    }
                                    tvComment.setVisibility(View.VISIBLE);
                                    tvGuardianComment.setVisibility(View.GONE);
                                }
                            });
                }else {
                    tvComment.setVisibility(View.VISIBLE);
                }
            }else {
                tvComment.setVisibility(View.VISIBLE);
            }
        }

        // Both views get the same mention-linked text so whichever is visible is correct. The
        // LinkTouchMovement set further down routes taps to the mention spans.
        tvComment.setText(UserMentionSpan.linkifyMentions(data.chatContent));
        tvGuardianComment.setText(UserMentionSpan.linkifyMentions(data.chatContent));

        GradeLabelView.UserType userType = RoomUiUtils.getRoleLabelType(data.roles);
        if (userInfo != null) {
            labelView.bind(userType, userInfo.level, false,userInfo.extraBean.nobelPrivilegeInfoId);
            // The name style and the click targets use data.userInfo, the record carried on the
            // message. The label and avatar use the cached userInfo instead.
            applyUserNameStyle(tvUsername, data.userInfo, R.color.white_fa);
            ivAvatar.setVisibility(View.VISIBLE);
            // 头像为空时按 uid 补全
            if (TextUtils.isEmpty(userInfo.profile_image)) {
                String userProfile = UserInfo.getUserProfileByUID(userInfo.uid);
                if (!TextUtils.isEmpty(userProfile)) {
                    userInfo.profile_image = userProfile;
                }
            }
            // If extraBean has a portrait pendant, the avatar loads with the pendant's url and
            // type; otherwise it loads the image alone.
            if(userInfo.extraBean.portraitPendantInfo != null) {
                ivAvatar.loadAvatarWithPendant(userInfo.profile_image, Integer.valueOf(userInfo.getVerifiedType()),userInfo.extraBean.portraitPendantInfo.url,userInfo.extraBean.portraitPendantInfo.type);
            }else {
                ivAvatar.loadAvatar(userInfo.profile_image, Integer.valueOf(userInfo.getVerifiedType()));
            }
            bindClickListener(ivAvatar, data.userInfo, listener);
            bindClickListener(tvUsername, data.userInfo, listener);
        }

        // The tags are set again after all branches, and onLongClick casts them to
        // ChatMessageBean. This differs from the other holders, which tag with UserInfo.
        tvComment.setTag(data);
        tvComment.setOnLongClickListener(this);

        tvGuardianComment.setTag(data);
        tvGuardianComment.setOnLongClickListener(this);

        tvUsername.setTag(data);
        tvUsername.setOnLongClickListener(this);

        ivAvatar.setTag(data);
        ivAvatar.setOnLongClickListener(this);

        rootView.setTag(data);
        rootView.setOnLongClickListener(this);

        // Without a movement method the text views would not pass taps to the mention spans.
        tvComment.setMovementMethod(LinkTouchMovement.getInstance());
        tvGuardianComment.setMovementMethod(LinkTouchMovement.getInstance());

        applyTextSize(tvUsername, ResourceUtils.getDimension2(R.dimen.text_size_16));
        applyTextSize(tvGuardianComment, ResourceUtils.getDimension2(R.dimen.text_size_18));
        applyTextSize(tvComment, ResourceUtils.getDimension2(R.dimen.text_size_18));
    }

    @Override
    public boolean onLongClick(View v) {
        // A null tag returns false. Otherwise the handler returns true, and it posts the identity
        // only when the message carries a userInfo. Exceptions from posting are caught and
        // printed.
        ChatMessageBean data = (ChatMessageBean) v.getTag();
        if (data == null) {
            return false;
        }
        int id = v.getId();
        if (id == R.id.normal_chat_user_avatar || id == R.id.live_chat_txv_content
                || id == R.id.normal_chat_user_name || id == R.id.live_room_chat_lyt_item
                || id == R.id.live_chat_guardian_txv_content) {
            try {
                if (data.userInfo != null) {
                    EventBus.getInstance().post(
                            new UserIdentity(data.userInfo.uid, data.userInfo.nickName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

}
