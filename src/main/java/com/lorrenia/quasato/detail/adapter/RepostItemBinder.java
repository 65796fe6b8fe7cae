/*
 * Binds repost entries to RecyclerView rows. The two a overrides forward to inflateHolder, which
 * inflates item_detail_fettle_repost, and to bind, which fills the avatar, name styling, time or
 * resend tip, and hashtag-aware content from an immutable RepostModel. Row, avatar and name clicks
 * go to an optional RepostListener that is looked up when the click happens. RepostViewHolder
 * resolves its child views through delegates indexed by a shared KProperty array, and RepostModel
 * compares by value over all of its fields.
 */
package com.lorrenia.quasato.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.comment.ReadMoreTextView;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.util.NumberUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class RepostItemBinder extends com.quavarex.lego.d {

    /**
     * May stay null. Every click handler checks it at click time, so clicks before setListener do
     * nothing.
     */
    private RepostListener listener;

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        // Forwards to inflateHolder.
        return inflateHolder(parent);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
        // Casts both arguments, so a holder or model of another type throws ClassCastException
        // here.
        bind((RepostViewHolder) holder, (RepostModel) model);
    }

    public final RepostListener getListener() {
        return this.listener;
    }

    public final void setListener(RepostListener repostListener) {
        this.listener = repostListener;
    }

    public RepostViewHolder inflateHolder(ViewGroup viewGroup) {
        // attachToRoot is false: the RecyclerView adds the row itself, and the parent is used only
        // to build layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_fettle_repost, viewGroup, false);
        return new RepostViewHolder(view);
    }

    public void bind(final RepostViewHolder holder, final RepostModel model) {
        // Without pendant info, both the pendant URL and the pendant type are passed as null.
        holder.getAvatarView().setAvatar(model.avatarUrl, model.verifiedType, model.portraitPendantInfo != null ? model.portraitPendantInfo.url : null, model.portraitPendantInfo != null ? model.portraitPendantInfo.type : null);
        holder.getUserNameView().setName(model.userName);
        holder.getUserNameView().setLevel(model.userLevel);
        holder.getUserNameView().setVipLevel(model.vipLevel);
        // Noble styling needs both flags. The else branch resets the image, colors and animation
        // because holders are recycled, and a row bound earlier for a noble user would otherwise
        // keep its styling.
        if (model.isNoble && model.isNobleVisitable) {
            holder.getUserNameView().setNobleUserImg(model.nobleImage);
            holder.getUserNameView().setNameColors(model.baseColor, model.lightColor);
            holder.getUserNameView().setColorAnimationStart(true);
        } else {
            holder.getUserNameView().setNobleUserImg(null);
            holder.getUserNameView().setNameColors(null, null);
            holder.getUserNameView().setColorAnimationStart(false);
        }
        // VIP names use the common base color and all others the primary title color, set on every
        // bind for the same recycling reason.
        holder.getUserNameView().setTextColor(model.isVip ? ResourceUtils.getColor2(R.color.common_base_color) : ResourceUtils.getColor2(R.color.text_title_color_primary));
        // Each branch sets both views' visibility, so a recycled row never shows the time and the
        // resend tip together. The time text is only formatted when it is shown.
        if (model.isNeedResend) {
            holder.getTimeLayout().setVisibility(View.GONE);
            holder.getResendTipView().setVisibility(View.VISIBLE);
        } else {
            holder.getTimeLayout().setVisibility(View.VISIBLE);
            holder.getResendTipView().setVisibility(View.GONE);
            holder.getTimeView().setText(NumberUtils.formatTime(model.time));
        }
        // The content text is set through HashTagUtils rather than directly on the view.
        HashTagUtils.setTextWithTags(model.contentStr, holder.getContentView());
        // Each listener captures this bind's model, and rebinding the holder replaces it, so
        // clicks always report the row's current data.
        holder.getAvatarView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RepostListener listener = RepostItemBinder.this.getListener();
                if (listener != null) {
                    listener.onAvatarClick(model.userId);
                }
            }
        });
        holder.getUserNameView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RepostListener listener = RepostItemBinder.this.getListener();
                if (listener != null) {
                    listener.onUserNameClick(model.userId);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RepostListener listener = RepostItemBinder.this.getListener();
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
    }

    /**
     * Child views are found through ViewFinderKt delegates and read through the getters below.
     */
    public static final class RepostViewHolder extends RecyclerView.ViewHolder {

        private final ReadOnlyProperty avatarView$delegate;
        private final ReadOnlyProperty contentView$delegate;
        private final ReadOnlyProperty resendTipView$delegate;
        private final ReadOnlyProperty timeLayout$delegate;
        private final ReadOnlyProperty timeView$delegate;
        private final ReadOnlyProperty userNameView$delegate;

        public RepostViewHolder(View view) {
            super(view);
            // Each delegate is tied to one view id in the inflated layout.
            this.avatarView$delegate = ViewFinderKt.findView(this, R.id.item_avatar);
            this.userNameView$delegate = ViewFinderKt.findView(this, R.id.item_name);
            this.contentView$delegate = ViewFinderKt.findView(this, R.id.item_content);
            this.timeView$delegate = ViewFinderKt.findView(this, R.id.tv_time);
            this.timeLayout$delegate = ViewFinderKt.findView(this, R.id.rl_time);
            this.resendTipView$delegate = ViewFinderKt.findView(this, R.id.tv_resend_tip);
        }

        /**
         * Entry order is fixed: 0 avatar, 1 userName, 2 content, 3 time, 4 timeLl, 5 resendTip.
         * Each getter passes its own index, so reordering entries would hand a delegate the wrong
         * property.
         */
        static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RepostViewHolder.class), "avatar", "getAvatar()Lcom/lorrenia/common/view/avatar/BadgeAvatarView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RepostViewHolder.class), "userName", "getUserName()Lcom/lorrenia/quasato/user/view/UserNameView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RepostViewHolder.class), "content", "getContent()Lcom/lorrenia/quasato/general/comment/ReadMoreTextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RepostViewHolder.class), "time", "getTime()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RepostViewHolder.class), "timeLl", "getTimeLl()Landroid/widget/RelativeLayout;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RepostViewHolder.class), "resendTip", "getResendTip()Landroid/widget/TextView;"))};

        /**
         * Each getter asks its delegate for the view, casting to the concrete type the layout is
         * expected to hold.
         */
        public final BadgeAvatarView getAvatarView() {
            return (BadgeAvatarView) this.avatarView$delegate.getValue(this, delegatedProperties[0]);
        }

        public final UserNameView getUserNameView() {
            return (UserNameView) this.userNameView$delegate.getValue((Object) this, delegatedProperties[1]);
        }

        public final ReadMoreTextView getContentView() {
            return (ReadMoreTextView) this.contentView$delegate.getValue((Object) this, delegatedProperties[2]);
        }

        public final TextView getTimeView() {
            return (TextView) this.timeView$delegate.getValue((Object) this, delegatedProperties[3]);
        }

        public final RelativeLayout getTimeLayout() {
            return (RelativeLayout) this.timeLayout$delegate.getValue((Object) this, delegatedProperties[4]);
        }

        public final TextView getResendTipView() {
            return (TextView) this.resendTipView$delegate.getValue((Object) this, delegatedProperties[5]);
        }
    }

    public interface RepostListener {
        void onAvatarClick(String userId);

        void onItemClick(RepostModel model);

        void onUserNameClick(String userId);
    }

    /**
     * Immutable value holder for one repost row; every field is set once in the constructor.
     */
    public static final class RepostModel {
        public final String id;
        public final String userId;
        public final String avatarUrl;
        public final String userName;
        public final String contentStr;
        public final long time;
        public final int userLevel;
        public final int vipLevel;
        /**
         * Boxed so that a missing verification type can be null; it is passed straight to
         * setAvatar.
         */
        public final Integer verifiedType;
        public final boolean isVip;
        public final boolean isNoble;
        public final boolean isNobleVisitable;
        public final boolean isNeedResend;
        public final String nobleImage;
        public final String baseColor;
        public final String lightColor;
        public final VerifiedInfoModel verifiedInfo;
        /**
         * Null when the user has no pendant; bind then passes null URL and type.
         */
        public final PortraitPendantInfo portraitPendantInfo;

        /**
         * Identity short-circuits to true and a non-RepostModel returns false. Otherwise all 18
         * fields must match, with reference fields compared by Intrinsics.areEqual, which treats
         * two nulls as equal.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RepostModel) {
                    RepostModel model = (RepostModel) other;
                    if (Intrinsics.areEqual((Object) this.id, (Object) model.id)
                            && Intrinsics.areEqual((Object) this.userId, (Object) model.userId)
                            && Intrinsics.areEqual((Object) this.avatarUrl, (Object) model.avatarUrl)
                            && Intrinsics.areEqual((Object) this.userName, (Object) model.userName)
                            && Intrinsics.areEqual((Object) this.contentStr, (Object) model.contentStr)
                            && this.time == model.time
                            && this.userLevel == model.userLevel
                            && this.vipLevel == model.vipLevel
                            && Intrinsics.areEqual(this.verifiedType, model.verifiedType)
                            && this.isVip == model.isVip
                            && this.isNoble == model.isNoble
                            && this.isNobleVisitable == model.isNobleVisitable
                            && this.isNeedResend == model.isNeedResend
                            && Intrinsics.areEqual((Object) this.nobleImage, (Object) model.nobleImage)
                            && Intrinsics.areEqual((Object) this.baseColor, (Object) model.baseColor)
                            && Intrinsics.areEqual((Object) this.lightColor, (Object) model.lightColor)
                            && Intrinsics.areEqual(this.verifiedInfo, model.verifiedInfo)
                            && Intrinsics.areEqual(this.portraitPendantInfo, model.portraitPendantInfo)) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the same 18 fields as equals with a multiplier of 31, so equal models hash alike.
         * Null fields add 0 and booleans add 1 or 0. time is folded as its high and low 32 bits
         * XORed: 0x100000002 gives 0x100000003, which casts to 3.
         */
        public int hashCode() {
            int hashCode = (this.id != null ? this.id.hashCode() : 0) * 31;
            hashCode = ((this.userId != null ? this.userId.hashCode() : 0) + hashCode) * 31;
            hashCode = ((this.avatarUrl != null ? this.avatarUrl.hashCode() : 0) + hashCode) * 31;
            hashCode = ((this.userName != null ? this.userName.hashCode() : 0) + hashCode) * 31;
            hashCode = ((this.contentStr != null ? this.contentStr.hashCode() : 0) + hashCode) * 31;
            hashCode = (((hashCode + (int) (this.time ^ (this.time >>> 32))) * 31 + this.userLevel) * 31 + this.vipLevel) * 31;
            hashCode = ((this.verifiedType != null ? this.verifiedType.hashCode() : 0) + hashCode) * 31;
            hashCode = ((this.isVip ? 1 : 0) + hashCode) * 31;
            hashCode = ((this.isNoble ? 1 : 0) + hashCode) * 31;
            hashCode = ((this.isNobleVisitable ? 1 : 0) + hashCode) * 31;
            hashCode = (hashCode + (this.isNeedResend ? 1 : 0)) * 31;
            hashCode = ((this.nobleImage != null ? this.nobleImage.hashCode() : 0) + hashCode) * 31;
            hashCode = ((this.baseColor != null ? this.baseColor.hashCode() : 0) + hashCode) * 31;
            hashCode = ((this.lightColor != null ? this.lightColor.hashCode() : 0) + hashCode) * 31;
            hashCode = ((this.verifiedInfo != null ? this.verifiedInfo.hashCode() : 0) + hashCode) * 31;
            return hashCode + (this.portraitPendantInfo != null ? this.portraitPendantInfo.hashCode() : 0);
        }

        /**
         * Prints every field in declaration order after the prefix "Model(".
         */
        public String toString() {
            return "Model(id=" + this.id + ", userId=" + this.userId + ", avatarUrl=" + this.avatarUrl + ", userName=" + this.userName + ", contentStr=" + this.contentStr + ", time=" + this.time + ", userLevel=" + this.userLevel + ", vipLevel=" + this.vipLevel + ", verifiedType=" + this.verifiedType + ", isVip=" + this.isVip + ", isNoble=" + this.isNoble + ", isNobleVisitable=" + this.isNobleVisitable + ", isNeedResend=" + this.isNeedResend + ", nobleImage=" + this.nobleImage + ", baseColor=" + this.baseColor + ", lightColor=" + this.lightColor + ", verifiedInfo=" + this.verifiedInfo + ", portraitPendantInfo=" + this.portraitPendantInfo + ")";
        }

        /**
         * Stores each argument as given, with no validation; any reference argument may be null.
         */
        public RepostModel(String id, String userId, String avatarUrl, String userName, String contentStr, long time, int userLevel, int vipLevel, Integer verifiedType, boolean isVip, boolean isNoble, boolean isNobleVisitable, boolean isNeedResend, String nobleImage, String baseColor, String lightColor, VerifiedInfoModel verifiedInfo, PortraitPendantInfo portraitPendantInfo) {
            this.id = id;
            this.userId = userId;
            this.avatarUrl = avatarUrl;
            this.userName = userName;
            this.contentStr = contentStr;
            this.time = time;
            this.userLevel = userLevel;
            this.vipLevel = vipLevel;
            this.verifiedType = verifiedType;
            this.isVip = isVip;
            this.isNoble = isNoble;
            this.isNobleVisitable = isNobleVisitable;
            this.isNeedResend = isNeedResend;
            this.nobleImage = nobleImage;
            this.baseColor = baseColor;
            this.lightColor = lightColor;
            this.verifiedInfo = verifiedInfo;
            this.portraitPendantInfo = portraitPendantInfo;
        }
    }
}
