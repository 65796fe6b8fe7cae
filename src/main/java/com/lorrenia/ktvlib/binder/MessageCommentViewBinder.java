/*
 * Renders each CommonMessageBean chat message as one row: avatar, name, role badges, the message
 * text, and optional bubble, name-highlight and noble-label effects looked up through
 * EffectManager. The message text is set on two views. tvComment is the plain one;
 * tvGuardianComment carries a bubble background and is used for the current user's own messages or
 * when the sender has a bubble effect. Each bind stores the bean as the tag of the touchable
 * views. The click and long-click handlers read the bean back from that tag, and the asynchronous
 * bubble load compares it to tell whether the row was rebound. The binder holds the context and a
 * PartyBaseFragment, which supplies the party data manager, fragment manager and callbacks.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.utils.ninepatch.NinePatchHelper;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.CommonMessageBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.event.AtUserInfo;
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.utils.UserNameSpan;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.comment.ReadMoreTextView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.support.LinkTouchMovement;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.view.UserNameView;

/**
 * 类描述：评论消息的binder
 *
 */
public class MessageCommentViewBinder extends ItemViewBinder<CommonMessageBean, MessageCommentViewBinder.CommentViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Used as a liveness check in the bubble image callbacks and cast to LogPageProvider in
     * onClick to get the page name.
     */
    private Context context;
    /**
     * Provides partyDataManager, getChildFragmentManager(), getUserInfoCallback() and
     * sendEventMessage(). Its concrete type also changes colours: a MultiVoiceBottomFragment
     * always gets white text and no name highlight.
     */
    private PartyBaseFragment fragment;

    public MessageCommentViewBinder(Context context, PartyBaseFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Inflates from the parent's context rather than the passed inflater. Both text views get
     * LinkTouchMovement so the mention spans built by UserNameSpan.parseMentions respond to
     * touches.
     */
    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_comment_list_normal, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        holder.tvComment.setMovementMethod(LinkTouchMovement.getInstance());
        holder.tvGuardianComment.setMovementMethod(LinkTouchMovement.getInstance());
        return holder;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, CommonMessageBean comment) {
        UserInfo user = comment.userBean;
        // Both text views get the same parsed text; the bubble logic further down decides which
        // one is visible.
        holder.tvComment.setText(UserNameSpan.parseMentions(comment.message, fragment));
        holder.tvGuardianComment.setText(UserNameSpan.parseMentions(comment.message, fragment));
        // Restores the default bubble background because a recycled holder may still carry a
        // nine-patch set by an earlier asynchronous load.
        holder.tvGuardianComment.setBackgroundResource(R.drawable.bg_guduan_comment);
        // All role badges start hidden so a recycled row never keeps badges from its previous
        // message; the branches below only switch them on.
        holder.tvGuardianComment.setVisibility(View.GONE);
        holder.tvOwner.setVisibility(View.GONE);
        holder.tvCoOwner.setVisibility(View.GONE);
        holder.tvAdmin.setVisibility(View.GONE);
        holder.tvLeader.setVisibility(View.GONE);
        if (user != null) { //userinfo不为null时，才显示身份
            if (user.roles == null) {
                holder.tvOwner.setVisibility(View.GONE);
                holder.tvCoOwner.setVisibility(View.GONE);
                holder.tvAdmin.setVisibility(View.GONE);
                holder.tvLeader.setVisibility(View.GONE);
            } else {
                // The checks are independent, so a roles list holding both the Founder and Admin
                // ids shows both badges.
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
            }
            holder.tvName.setText(user.nickName);
            holder.userNameView.setUserInfo("", user.level, user.vipLevel);

            // The verified type falls back to 0 when verifiedInfo or its type is null; the pendant
            // helpers supply their own fallbacks.
            holder.civAvatar.loadAvatar(user.profile_image, user.extraBean.verifiedInfo != null && user.extraBean.verifiedInfo.verifiedType != null ? user.extraBean.verifiedInfo.verifiedType : 0,
                    getPendantUrl(user.extraBean),getPendantType(user.extraBean));
            holder.civAvatar.setOnClickListener(this);
            holder.civAvatar.setOnLongClickListener(this);
            // The bean is stored as the tag so onClick and onLongClick can recover the message
            // from whichever view fired.
            holder.civAvatar.setTag(comment);

            holder.tvName.setOnClickListener(this);
            holder.tvName.setOnLongClickListener(this);
            holder.tvName.setTag(comment);

            // The message text reacts only to long press (mention), never to a plain click.
            holder.tvComment.setOnLongClickListener(this);
            holder.tvComment.setTag(comment);

            holder.tvGuardianComment.setOnLongClickListener(this);
            holder.tvGuardianComment.setTag(comment);

            holder.rootView.setOnLongClickListener(this);
            holder.rootView.setTag(comment);

        } else {
            holder.tvOwner.setVisibility(View.GONE);
            holder.tvAdmin.setVisibility(View.GONE);
            holder.tvLeader.setVisibility(View.GONE);
            // Without a UserInfo the row falls back to fromUserName with no level. Tags are
            // cleared so any listeners left over from an earlier bind find a null bean and return
            // early.
            holder.tvName.setText(comment.fromUserName);
            holder.userNameView.setUserInfo("",0,0);
            holder.civAvatar.setTag(null);
            holder.tvName.setTag(null);
            holder.rootView.setTag(null);
            holder.tvComment.setTag(null);
            holder.tvGuardianComment.setTag(null);
        }

        // Colour rules: in night mode the name is st_pink when vipLevel > 0, else white, and the
        // comment is white. In a MultiVoiceBottomFragment both are white. Otherwise they are dark,
        // again with st_pink for VIP names. Example: vipLevel 3, day mode, ordinary fragment gives
        // an st_pink name and st_light_black comment.
        if (BaseRoomInfo.isNightMode) {
            holder.tvName.setTextColor(ResourceUtils.getColor2(user != null && user.vipLevel > 0 ? R.color.st_pink : R.color.white));
            holder.tvComment.setTextColor(ResourceUtils.getColor2(R.color.white));
        } else {
            if (fragment !=null && fragment instanceof MultiVoiceBottomFragment){
                holder.tvName.setTextColor(ResourceUtils.getColor2(R.color.white));
                holder.tvComment.setTextColor(ResourceUtils.getColor2(R.color.white));
            }else{
                holder.tvName.setTextColor(ResourceUtils.getColor2(user != null && user.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
                holder.tvComment.setTextColor(ResourceUtils.getColor2(R.color.st_light_black));
            }
        }
        // Animation is off by default and is enabled only by the name-highlight branch below, so a
        // recycled row does not keep a previous sender's animation.
        holder.tvName.setHasColorAnimation(false);
        // The bubble path runs when the sender is the current user or has a bubbleInfoId; every
        // other message shows plain tvComment.
        if (null != user && (fragment.partyDataManager.isCurrentUserId(String.valueOf(user.uid)) || !TextUtils.isEmpty(user.extraBean.bubbleInfoId))) {
            if (!fragment.partyDataManager.isCurrentUserId(String.valueOf(user.uid))) {
                EffectModel mEffectModel = EffectManager.getInstance().getBubbleByPrivilegeId(user.extraBean.bubbleInfoId);
                if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.img)) {
                    // Until the image arrives, both text views are hidden (tvGuardianComment was
                    // hidden at the top of the bind).
                    holder.tvComment.setVisibility(View.GONE);
                    GlideImageLoader.with(App.INSTANCE).asBitmap().load(mEffectModel.img)
                            .format(DecodeFormat.PREFER_ARGB_8888).dontAnimate()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The tag equals this comment only while the holder still
                                    // shows this message. If the row was recycled and rebound in
                                    // the meantime, the result is dropped so the bubble does not
                                    // land on another message.
                                    if (context == null || holder.tvGuardianComment.getTag() != comment) {
                                        return;
                                    }
                                    if (null != resource) {
                                        NinePatchDrawable mNinePatchDrawable = NinePatchHelper.create(App.INSTANCE, resource,null);
                                        holder.tvGuardianComment.setBackground(mNinePatchDrawable);
                                        holder.tvGuardianComment.setVisibility(View.VISIBLE);
                                        // The noble text colour is the default. If the effect's
                                        // colour string is null or unparseable, Color.parseColor
                                        // throws and the default stays.
                                        int textColor = ResourceUtils.getColor2(R.color.comment_noble_text);
                                        try {
                                            textColor = Color.parseColor(mEffectModel.color);
                                        } catch (Exception ignore) {

                                        }
                                        holder.tvGuardianComment.setTextColor(textColor);
                                    }

                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // A failed load falls back to the plain text view, using the
                                    // same rebind check as onResourceReady.
                                    if (context == null || holder.tvGuardianComment.getTag() != comment) {
                                        return;
                                    }
                                    holder.tvComment.setVisibility(View.VISIBLE);
                                    holder.tvGuardianComment.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // The sender has a bubble id but no effect with an image, so the plain text is
                    // shown.
                    holder.tvComment.setVisibility(View.VISIBLE);
                    holder.tvGuardianComment.setVisibility(View.GONE);
                }
            } else {
                // The current user's own messages always use the bubble view, keeping the default
                // background set near the top of the bind.
                holder.tvComment.setVisibility(View.GONE);
                holder.tvGuardianComment.setVisibility(View.VISIBLE);
            }

        } else {
            holder.tvComment.setVisibility(View.VISIBLE);
            holder.tvGuardianComment.setVisibility(View.GONE);
        }

        // Name highlight is skipped in MultiVoiceBottomFragment and needs both colour strings to
        // be non-empty before the gradient animation is switched on.
        if (null != user && !TextUtils.isEmpty(user.extraBean.nameHighId) && !(fragment instanceof MultiVoiceBottomFragment)) {
            EffectModel mEffectModel = EffectManager.getInstance().getNameHighByPrivilegeId(user.extraBean.nameHighId);
            if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.color) && !TextUtils.isEmpty(mEffectModel.highlightColor)) {
                int baseColor = Color.parseColor(mEffectModel.color);
                int lightColor = Color.parseColor(mEffectModel.highlightColor);
                holder.tvName.setBaseColor(baseColor);
                holder.tvName.setLightColor(lightColor);
                holder.tvName.setHasColorAnimation(true);
            }
        }
        // Hidden first so a recycled row loses an old label; it is shown again only when the noble
        // effect has an image.
        holder.ivNobleLabel.setVisibility(View.GONE);
        if (null != user && !TextUtils.isEmpty(user.extraBean.nobelPrivilegeInfoId)) {
            EffectModel mEffectModel = EffectManager.getInstance().getNobleByNobleId(user.extraBean.nobelPrivilegeInfoId);
            if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.img)) {
                Bitmap mBitmap = BitmapUtils.decodeBitmap(mEffectModel.img, 2);
                holder.ivNobleLabel.setBackground(new BitmapDrawable(mBitmap));
                holder.ivNobleLabel.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivNobleLabel.setVisibility(View.GONE);
        }
    }


    /**
     * Returns 0 when the extra bean, its pendant info or the pendant type is null.
     */
    private int getPendantType(UserInfoExtraBean mUserBean) {
        return null != mUserBean && null != mUserBean.portraitPendantInfo && null != mUserBean.portraitPendantInfo.type ? mUserBean.portraitPendantInfo.type : 0;
    }

    /**
     * Returns an empty string when the extra bean, its pendant info or the URL is null.
     */
    private String getPendantUrl(UserInfoExtraBean mUserBean) {
        return null != mUserBean && null != mUserBean.portraitPendantInfo && null != mUserBean.portraitPendantInfo.url ? mUserBean.portraitPendantInfo.url : "";
    }


    /**
     * Only the avatar and name react. The handler loads the latest UserInfo from UserInfoCache by
     * uid, then opens UserInfoAdvanceFragment. A normal-mode room uses source "public_chat". Any
     * other mode uses "public_chat_multi_voice_seat_opt" plus a mic-request listener. Without a
     * room nothing opens. Any exception, including a context that is not a LogPageProvider, is
     * caught and printed.
     */
    @Override
    public void onClick(View v) {
        CommonMessageBean bean = (CommonMessageBean) v.getTag();
        if (null == bean) return;
        if (v.getId() == R.id.civ_avatar || v.getId() == R.id.tv_name) {
            try {
                LogPageProvider params = (LogPageProvider) context;
                UserInfo userInfo = UserInfoCache.getInstance().getUser(bean.userBean.uid);
                RoomBean roomBean = fragment.partyDataManager.getRoom();
                if (roomBean == null){
                    return;
                }
                if (roomBean.roomMode == PartyConstants.ROOM_MODE_NORMAL){
                    UserInfoAdvanceFragment.show(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), RoomBean.Companion.buildUserBeanByUserInfo(userInfo), params.getCurrentPageName(),"public_chat");
                }else{
                    UserInfoAdvanceFragment.show(fragment.getChildFragmentManager(), fragment.getUserInfoCallback(), RoomBean.Companion.buildUserBeanByUserInfo(userInfo), params.getCurrentPageName(),"public_chat_multi_voice_seat_opt", new UserInfoAdvanceFragment.OnRequestMicListener() {
                        @Override
                        public void onRequestMic(UserInfoAdvanceFragment fragment, View v) {
                            // The parameter named fragment shadows the field, so the party
                            // fragment is reached through MessageCommentViewBinder.this. The event
                            // code sent depends on the dialog's seatState.
                            if (v.getId() == R.id.btn_request_mic) {
                                if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT){
                                    MessageCommentViewBinder.this.fragment.sendEventMessage(700408, userInfo);                                }else if(fragment.seatState== UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT){
                                    MessageCommentViewBinder.this.fragment.sendEventMessage(700407, userInfo);
                                }
                            }

                            // The dialog is dismissed after any button reported here, whether or
                            // not it was btn_request_mic.
                            fragment.dismiss();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // A long press posts AtUserInfo on EventBus to mention the user. It returns false only for a
        // null tag, and true otherwise, even when nothing is posted.
        CommonMessageBean bean = (CommonMessageBean) v.getTag();
        if (null == bean) return false;
        // tv_guardian_comment is not in this list, so a long press on the bubble view posts
        // nothing, though it still returns true.
        if (v.getId() == R.id.civ_avatar || v.getId() == R.id.tv_name || v.getId() == R.id.root_view||v.getId() == R.id.tv_comment) {
            try {
                if (fragment != null && null != bean.userBean) {
                    EventBus.getDefault().post(new AtUserInfo(bean.userBean.uid, bean.userBean.nickName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor and are non-null once
     * construction succeeds.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        ViewGroup rootView;

        @BindView(R.id.civ_avatar)
        BadgeAvatarView civAvatar;

        @BindView(R.id.tv_name)
        LinearGradientTextView tvName;

        @BindView(R.id.user_level)
        UserNameView userNameView;

        @BindView(R.id.tv_comment)
        ReadMoreTextView tvComment;

        @BindView(R.id.tv_guardian_comment)
        TextView tvGuardianComment;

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
