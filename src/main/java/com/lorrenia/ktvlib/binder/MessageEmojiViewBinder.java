/*
 * Renders one party-room chat row for an emoji message: sender avatar, name, role badges, name
 * highlight, noble label and an SVGA emoji animation loaded from the local emoji directory.
 * createViewHolder inflates the row, and onBindViewHolder hands each bean to bindEmojiMessage.
 * bindEmojiMessage fills the row and tags the avatar, name and root views with the bean. onClick
 * and onLongClick read that tag back: a click on the avatar or name opens a user info sheet
 * through the fragment, and a long press posts an AtUserInfo event. The emoji animates only on a
 * bean's first successful display; later binds show a still image instead.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAVideoSpriteEntity;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.GiftCache;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.live.module.emoji.manager.EmojiPathManager;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.live.module.gift.loader.GiftSvgaLoader;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;

public class MessageEmojiViewBinder extends ItemViewBinder<EmojiMessageBean, MessageEmojiViewBinder.CommentViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Read by onClick, where it is cast to LogPageProvider for the page name, and checked for null
     * in the emoji finish callback.
     */
    private Context context;

    /**
     * Supplies room data, the child fragment manager, the user info callback and event sending.
     * Its type also picks the name colour and turns off the name gradient when it is a
     * MultiVoiceBottomFragment.
     */
    private PartyBaseFragment fragment;

    public MessageEmojiViewBinder(Context mActivity, PartyBaseFragment mFragment) {
        this.context = mActivity;
        this.fragment = mFragment;
    }

    @NonNull
    @Override
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parent's own context is used to inflate, not the passed inflater. attachToRoot is
        // false because the RecyclerView adds the row itself.
        View normalView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ktv_item_comment_emoji_normal, viewGroup, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull EmojiMessageBean emojiMessageBean) {
        bindEmojiMessage(holder, emojiMessageBean);
    }

    /**
     * Returns before touching the holder when the global emoji list or the bean is null, so the
     * row keeps whatever it showed before.
     */
    protected void bindEmojiMessage(CommentViewHolder holder, EmojiMessageBean bean) {
        if (GiftCache.emojiList == null || bean == null) return;
        UserInfo user = bean.userBean;
        // This tag lets the asynchronous SVGA callbacks check identity. They draw only if the
        // holder still carries this exact bean, because a recycled holder may be rebound before
        // the load finishes.
        holder.ivEmoji.setTag(bean);

        // All badges start hidden so a reused row never keeps a previous sender's badges. The
        // branches below only need to decide which ones to show.
        holder.tvOwner.setVisibility(View.GONE);
        holder.tvCoOwner.setVisibility(View.GONE);
        holder.tvAdmin.setVisibility(View.GONE);
        holder.tvLeader.setVisibility(View.GONE);

        if (user != null) {
            // 设置tag
            if (user.roles != null) {
                // Each role is checked on its own against its id, so a user holding several roles
                // shows several badges.
                if (user.roles.contains(UserRole.Founder.getId())) {
                    holder.tvOwner.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOwner.setVisibility(View.GONE);
                }

                if (user.roles.contains(UserRole.CoFounder.getId())) {
                    holder.tvCoOwner.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCoOwner.setVisibility(View.GONE);
                }
                if (user.roles.contains(UserRole.Admin.getId())) {
                    holder.tvAdmin.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAdmin.setVisibility(View.GONE);
                }
                if (user.roles.contains(UserRole.ContractSinger.getId())) {
                    holder.tvLeader.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLeader.setVisibility(View.GONE);
                }
            } else {
                holder.tvOwner.setVisibility(View.GONE);
                holder.tvCoOwner.setVisibility(View.GONE);
                holder.tvAdmin.setVisibility(View.GONE);
                holder.tvLeader.setVisibility(View.GONE);
            }


            // 设置文本
            holder.tvName.setText(user.nickName);
            holder.userNameView.setUserInfo("", user.level, user.vipLevel);
            // Falls back to 0 when verifiedInfo or its verifiedType is missing.
            int verifiedType = 0;
            if (user.extraBean.verifiedInfo != null && user.extraBean.verifiedInfo.verifiedType != null){
                verifiedType = user.extraBean.verifiedInfo.verifiedType;
            }
            // The pendant helpers return "" and 0 when the pendant info is absent, so the avatar
            // always receives non-null values.
            holder.civAvatar.setAvatar(user.profile_image, verifiedType, getPendantUrl(user.extraBean),
                    getPendantType(user.extraBean));

            // One binder instance listens for every row. The bean tag set next to each listener
            // tells the handlers which message was touched.
            holder.civAvatar.setOnClickListener(this);
            holder.civAvatar.setOnLongClickListener(this);
            holder.civAvatar.setTag(bean);

            holder.tvName.setOnClickListener(this);
            holder.tvName.setOnLongClickListener(this);
            holder.tvName.setTag(bean);

            holder.rootView.setOnLongClickListener(this);
            holder.rootView.setTag(bean);
        } else {
            // A message with no user info shows the sender name taken from the bean and level 0.
            // Its tags are cleared, so any leftover listener from an earlier bind finds a null tag
            // and returns early.
            holder.tvOwner.setVisibility(View.GONE);
            holder.tvAdmin.setVisibility(View.GONE);
            holder.tvLeader.setVisibility(View.GONE);
            holder.tvName.setText(bean.getFromUserName());
            holder.userNameView.setUserInfo("", 0, 0);

            holder.civAvatar.setTag(null);
            holder.tvName.setTag(null);
            holder.rootView.setTag(null);
        }

        // 设置字体颜色
        if (BaseRoomInfo.isNightMode) {
            // In night mode the name is pink when vipLevel > 0 and white otherwise. For example,
            // vipLevel 3 gives st_pink.
            holder.tvName.setTextColor(ResourceUtils.getColor2(user != null && user.vipLevel > 0 ? R.color.st_pink : R.color.white));
        } else {
            // In day mode a MultiVoiceBottomFragment always uses white. Other fragments use pink
            // for VIP senders and light black for everyone else.
            if (fragment != null && fragment instanceof MultiVoiceBottomFragment){
                // 用户名字统一用白色字体
                holder.tvName.setTextColor(ResourceUtils.getColor2(R.color.white));
            }else{
                holder.tvName.setTextColor(ResourceUtils.getColor2(user != null && user.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
            }
        }

        /**
         *  设置渐变色彩
         *  注意：MultiVoiceBottomFragment 中不显示用户昵称渐变颜色
         */
        holder.tvName.setHasColorAnimation(false);
        // The gradient animation was reset just above, so it runs only when the sender has a
        // nameHighId whose effect defines both colours. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, and nothing in this method
        // catches it.
        if (user != null && !TextUtils.isEmpty(user.extraBean.nameHighId) && !(fragment instanceof MultiVoiceBottomFragment)) {
            EffectModel mEffectModel = EffectManager.getInstance().getNameHighByPrivilegeId(user.extraBean.nameHighId);
            if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.color) && !TextUtils.isEmpty(mEffectModel.highlightColor)) {
                int baseColor = Color.parseColor(mEffectModel.color);
                int lightColor = Color.parseColor(mEffectModel.highlightColor);
                holder.tvName.setBaseColor(baseColor);
                holder.tvName.setLightColor(lightColor);
                holder.tvName.setHasColorAnimation(true);
            }
        }

        // 设置贵族图标
        holder.ivNobleLabel.setVisibility(View.GONE);
        // The label is shown only when the noble id resolves to an effect that has an image. That
        // image is decoded with BitmapUtils and set as the background.
        if (user != null && !TextUtils.isEmpty(user.extraBean.nobelPrivilegeInfoId)) {
            EffectModel mEffectModel = EffectManager.getInstance().getNobleByNobleId(user.extraBean.nobelPrivilegeInfoId);
            if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.img)) {
                Bitmap mBitmap = BitmapUtils.decodeBitmap(mEffectModel.img, 2);
                holder.ivNobleLabel.setBackground(new BitmapDrawable(mBitmap));
                holder.ivNobleLabel.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivNobleLabel.setVisibility(View.GONE);
        }

        // Finds the first emoji whose id matches the message and stops at the break. When nothing
        // matches, the emoji view is left unchanged.
        for (EmojiInfoEntity entity : GiftCache.emojiList) {
            if (entity.getId() == bean.getEmojiId()) {
                try {
                    // The clone is used only to read the path. The callbacks below use the
                    // original entity.
                    EmojiInfoEntity mEmojiInfoEntity = (EmojiInfoEntity) entity.clone();
                    // Keeps only the part after the last '/'; "a/b/smile.svga" gives "smile.svga".
                    // With no '/', lastIndexOf returns -1, so the whole path is kept. The
                    // directory is joined with no separator added.
                    String filename = mEmojiInfoEntity.getPath().substring(mEmojiInfoEntity.getPath().lastIndexOf("/") + 1);
                    String path = EmojiPathManager.getInstance().getDirectory() + filename;
                    try {
                        // A failed load clears the emoji view in onError. An exception thrown
                        // here is swallowed and leaves the emoji view as it was.
                        GiftSvgaLoader.INSTANCE.load(path, new SVGAParser.ParseCompletion() {

                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                // Only type 1 emoji are drawn, and only if the holder still shows
                                // this bean.
                                if (entity.getType() == 1 && holder.ivEmoji.getTag() == bean)
                                    showSvgaEmoji(videoItem, bean, holder, entity);
                            }

                            @Override
                            public void onError() {
                                // The same stale-holder check as in onComplete, so a failure for
                                // an old bean cannot blank a row that now shows another message.
                                if (holder.ivEmoji.getTag() == bean)
                                    holder.ivEmoji.setImageDrawable(null);
                            }
                        });
                    } catch (Exception e) {
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Takes the still image from the entity's image map, using the message's picIndex as a string
     * key (picIndex 3 looks up "3"). If there is no image for that key, the view is left
     * unchanged. clearsAfterStop(false) keeps the final frame on screen after the single loop.
     */
    private void showSvgaEmoji(final SVGAVideoEntity videoItem, EmojiMessageBean bean, CommentViewHolder holder, EmojiInfoEntity entity) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        final Bitmap bitmap = videoItem.getImages().get("" + bean.getPicIndex());
        final List<SVGAVideoSpriteEntity> mSVGAVideoSpriteEntityList = videoItem.getSprites();
        if (bitmap != null) {
            holder.ivEmoji.setImageDrawable(drawable);
            holder.ivEmoji.setClearsAfterStop(false);
            holder.ivEmoji.setLoops(1);
            // Marking the bean as played before starting means any rebind, during or after
            // playback, takes the else branch and does not replay the animation.
            if (!bean.isPlayed()) {
                bean.setPlayed(true);
                holder.ivEmoji.startAnimation();
                holder.ivEmoji.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        // After playback the still image replaces the final frame unless picIndex
                        // is the last sprite index. With 5 sprites, picIndex 4 keeps the
                        // animation's end frame and picIndex 2 shows the bitmap.
                        if (context != null && (bean.getPicIndex() < mSVGAVideoSpriteEntityList.size() - 1) && (entity.getType() == 1)) {
                            holder.ivEmoji.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }
                });
            } else {
                // On a rebind after playback, the still image is shown for any picIndex other than
                // the last sprite index. For the last index the drawable is set but not started.
                if ((bean.getPicIndex() != mSVGAVideoSpriteEntityList.size() - 1) && (entity.getType() == 1)) {
                    holder.ivEmoji.setImageBitmap(bitmap);
                }
            }
        }

    }

    /**
     * Returns the pendant type, or 0 when the extra bean, its pendant info or the type is null.
     */
    private int getPendantType(UserInfoExtraBean mUserBean) {
        int pendantType = 0;
        if (mUserBean != null && mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.type != null) {
            pendantType = mUserBean.portraitPendantInfo.type;
        }
        return pendantType;
    }

    /**
     * Returns the pendant URL, or "" when the extra bean, its pendant info or the URL is null.
     */
    private String getPendantUrl(UserInfoExtraBean mUserBean) {
        String pendantUrl = "";
        if (mUserBean != null && mUserBean.portraitPendantInfo != null && mUserBean.portraitPendantInfo.url != null) {
            pendantUrl = mUserBean.portraitPendantInfo.url;
        }
        return pendantUrl;
    }

    @Override
    public void onClick(View v) {
        // The bean was put in the tag by bindEmojiMessage. Rows without user info have a null tag
        // and return here.
        BaseRoomInfo bean = (BaseRoomInfo) v.getTag();
        if (bean == null) return;

        // Only the avatar and the name get this click listener in bindEmojiMessage.
        if (v.getId() == R.id.civ_avatar || v.getId() == R.id.tv_name) {
            try {
                // All failures inside the try, including this cast, are caught and printed, and
                // the click then does nothing.
                LogPageProvider params = (LogPageProvider) context;
                // The sheet is built from the cached user looked up by uid, not from the user
                // embedded in the message.
                UserInfo userInfo = UserInfoCache.getInstance().getUser(bean.userBean.uid);
                RoomBean roomBean = fragment.partyDataManager.getRoom();
                if (roomBean != null) {
                    // Normal-mode rooms open a plain sheet with source "public_chat". Other modes
                    // add a mic-request listener and use a different source.
                    if (roomBean.roomMode == PartyConstants.ROOM_MODE_NORMAL) {
                        UserInfoAdvanceFragment.show(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(),
                                RoomBean.Companion.buildUserBeanByUserInfo(userInfo), params.getCurrentPageName(), "public_chat");
                    } else {
                        UserInfoAdvanceFragment.show(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(),
                                RoomBean.Companion.buildUserBeanByUserInfo(userInfo), params.getCurrentPageName(), "public_chat_multi_voice_seat_opt",
                                new UserInfoAdvanceFragment.OnRequestMicListener() {
                                    @Override
                                    public void onRequestMic(UserInfoAdvanceFragment fragment, View v) {
                                        if (v.getId() == R.id.btn_request_mic) {
                                            if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT) {
                                                // The listener's parameter named fragment hides the
                                                // field, so the outer binder's fragment is reached
                                                // through MessageEmojiViewBinder.this. Event 700408
                                                // is sent for a seated user and 700407 for a user
                                                // not on a seat; other seat states send nothing.
                                                MessageEmojiViewBinder.this.fragment.sendEventMessage(700408, userInfo);
                                            } else if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT) {
                                                MessageEmojiViewBinder.this.fragment.sendEventMessage(700407, userInfo);
                                            }
                                        }
                                        // The sheet is dismissed after any request callback,
                                        // whichever view triggered it.
                                        fragment.dismiss();
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        BaseRoomInfo bean = (BaseRoomInfo) v.getTag();
        // Returning false for an untagged view leaves the long press unhandled.
        if (bean == null) return false;

        if (v.getId() == R.id.civ_avatar || v.getId() == R.id.tv_name || v.getId() == R.id.root_view
                || v.getId() == R.id.tv_comment) {
            try {
                if (fragment != null && bean.userBean != null) {
                    // Posts the sender's uid and nickname on the default event bus as an
                    // AtUserInfo. Nothing is posted when the fragment or the message's user is
                    // null.
                    EventBus.getDefault().post(new AtUserInfo(bean.userBean.uid, bean.userBean.nickName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any tagged view consumes the long press, even when nothing was posted.
        return true;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_emoji)
        SVGAImageView ivEmoji;
        @BindView(R.id.root_view)
        ViewGroup rootView;
        @BindView(R.id.civ_avatar)
        BadgeAvatarView civAvatar;
        @BindView(R.id.tv_name)
        LinearGradientTextView tvName;
        @BindView(R.id.user_level)
        UserNameView userNameView;
        @BindView(R.id.tv_owner)
        TextView tvOwner;
        @BindView(R.id.tv_co_owner)
        TextView tvCoOwner;
        @BindView(R.id.tv_admin)
        TextView tvAdmin;
        @BindView(R.id.tv_lead_singer)
        TextView tvLeader;
        @BindView(R.id.iv_noble_label)
        ImageView ivNobleLabel;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
