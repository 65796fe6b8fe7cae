/*
 * Renders one chorus singer row in a multitype RecyclerView list. bindHolder looks up the singer's
 * UserInfo in UserInfoCache by uid and stores it on the holder. It then fills the avatar, role
 * labels, level, name colour or shimmer, noble label and confirm button from that UserInfo and
 * from the singer's ready flag. The confirm click listener is attached once in createHolder and
 * reads the holder's stored UserInfo at click time, so it reports the user from that holder's
 * latest bind. The holder exposes its views through property delegates whose KProperty references
 * sit in a static array, with one index per getter.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.ChorusSinger;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.anko.PropertiesKt;

/**
 * Binds a chorus singer row with avatar, role labels, name effects and a confirm button.
 */
public final class ChorusConfirmSingerBinder extends ItemViewBinder<ChorusSinger, ChorusConfirmSingerBinder.ChorusConfirmSingerHolder> {

    /**
     * Receives confirm-button clicks together with the row's UserInfo; when it is null, clicks do
     * nothing.
     */
    private final ItemClickListener itemClickListener;
    private final Context context;

    public ChorusConfirmSingerBinder(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected ChorusConfirmSingerHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_party_chorus_confirm_singer, parent, false);
        ChorusConfirmSingerHolder holder = new ChorusConfirmSingerHolder(view);
        holder.getConfirm().setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                final ItemClickListener itemClick = itemClickListener;
                if (itemClick != null) {
                    // holder.getUserInfo() is read when the click happens, so a recycled holder
                    // reports the user set by its latest bindHolder call; it is null if the button
                    // is clicked before any bind.
                    itemClick.onItemClick(v, holder.getUserInfo());
                }
            }

        });
        return holder;
    }

    @Override
    protected void bindHolder(ChorusConfirmSingerHolder holder, ChorusSinger bean) {
        // A cache miss yields a fallback UserInfo built from the uid, so item is never null from
        // here on.
        UserInfo item = UserInfoCache.getInstance().getUserInfo(bean.getUid());
        if (item == null)
            item = new UserInfo(bean.getUid(), "");
        holder.setUserInfo(item);
        // Shows the holder's current adapter position as the row number; positions count from
        // zero, so the third row shows 2.
        holder.getIndex().setText(String.valueOf(holder.getAdapterPosition()));
        UserInfo userInfo = item;
        if (userInfo != null) {
            // The verification type falls back to -1 when either verifiedInfo or its verifiedType
            // is missing.
            Integer verifiedType;
            if (userInfo.extraBean.verifiedInfo == null) {
                verifiedType = -1;
            } else if (userInfo.extraBean.verifiedInfo.verifiedType == null) {
                verifiedType = -1;
            } else {
                verifiedType = userInfo.extraBean.verifiedInfo.verifiedType;
            }
            // With no portraitPendantInfo, the badge URL is empty and the pendant type below is 1.
            // With pendant info present but a null type, the URL is taken from the info and the
            // type still falls back to 1.
            String badgeUrl;
            if (userInfo.extraBean.portraitPendantInfo == null) {
                badgeUrl = "";
            } else {
                badgeUrl = userInfo.extraBean.portraitPendantInfo.url;
            }
            Integer pendantType = userInfo.extraBean.portraitPendantInfo == null ? 1 : (userInfo.extraBean.portraitPendantInfo.type == null ? 1 : userInfo.extraBean.portraitPendantInfo.type);
            holder.getAvatar().loadAvatar(userInfo.profile_image, verifiedType, badgeUrl, pendantType);
        }
        // All four role labels are hidden first because holders are recycled; without this, a
        // label shown for a previous user would stay visible on this row.
        holder.getOwner().setVisibility(View.GONE);
        holder.getCoOwner().setVisibility(View.GONE);
        holder.getAdmin().setVisibility(View.GONE);
        holder.getBroad().setVisibility(View.GONE);
        // Show the label matching each of the user's room roles
        List<Integer> roles = item.roles;
        if (roles != null) {
            // Each role id turns on at most one label, and several roles can show several labels.
            // For example, roles holding the Founder and Admin ids show both the owner and admin
            // labels; ids that map to any other role leave the labels hidden.
            for (Integer roleId : roles) {
                if (UserRole.getRoleByID((int) roleId) == UserRole.CoFounder) {
                    holder.getCoOwner().setVisibility(View.VISIBLE);
                } else if (UserRole.getRoleByID((int) roleId) == UserRole.Founder) {
                    holder.getOwner().setVisibility(View.VISIBLE);
                } else if (UserRole.getRoleByID((int) roleId) == UserRole.Admin) {
                    holder.getAdmin().setVisibility(View.VISIBLE);
                } else if (UserRole.getRoleByID((int) roleId) == UserRole.ContractSinger) {
                    // The ContractSinger role is shown through the broad label, which is bound to
                    // R.id.tv_lead_singer.
                    holder.getBroad().setVisibility(View.VISIBLE);
                }
            }
        }
        // The enabled state and the caption both follow isReady: a ready singer gets an active
        // button labelled party_confirm, otherwise the button is disabled and labelled
        // party_chorus_singer_not_ready.
        holder.getConfirm().setEnabled(bean.getExtra().isReady());
        if (bean.getExtra().isReady()) {
            holder.getConfirm().setText(R.string.party_confirm);
        } else {
            holder.getConfirm().setText(R.string.party_chorus_singer_not_ready);
        }
        holder.getLevels().setName("", userInfo.level, 0);
        holder.getUsername().setText(userInfo.nickName);
        // The base text colour is st_pink when vipLevel is above zero and white otherwise;
        // vipLevel 3 gives pink and 0 gives white.
        PropertiesKt.setTextColor(holder.getUsername(), ResourceUtils.getColor(userInfo.vipLevel > 0 ? R.color.st_pink : R.color.white));

        // The shimmer animation is turned on only when nameHighId is set and its EffectModel has
        // both color and highlightColor. Every other path switches it off explicitly, so a
        // recycled holder does not keep the previous user's animation.
        if (item != null && !TextUtils.isEmpty(item.extraBean.nameHighId)) {
            EffectModel mEffectModel = EffectManager.getInstance().getNameHighByPrivilegeId(item.extraBean.nameHighId);
            if (mEffectModel != null && !TextUtils.isEmpty(mEffectModel.color) && !TextUtils.isEmpty(mEffectModel.highlightColor)) {
                // Color.parseColor throws IllegalArgumentException when a string is not a colour
                // it can parse, which would abort this bind.
                int mBaseColor = Color.parseColor(mEffectModel.color);
                int mLightColor = Color.parseColor(mEffectModel.highlightColor);
                holder.getUsername().setBaseColor(mBaseColor);
                holder.getUsername().setLightColor(mLightColor);
                holder.getUsername().setHasColorAnimation(true);
            } else {
                holder.getUsername().setHasColorAnimation(false);
            }
        } else {
            holder.getUsername().setHasColorAnimation(false);
            PropertiesKt.setTextColor(holder.getUsername(), ResourceUtils.getColor(userInfo.vipLevel > 0 ? R.color.st_pink : R.color.white));
        }
        // The noble label is visible only when the noble id resolves to an EffectModel with an
        // image; in every other case it is hidden, for the same recycling reason as the role
        // labels.
        if (item == null || TextUtils.isEmpty(item.extraBean.nobelPrivilegeInfoId)) {
            holder.getIvNobleLabel().setVisibility(View.GONE);
        } else {
            EffectModel mNobleEffectModel = EffectManager.getInstance().getNobleByNobleId(item.extraBean.nobelPrivilegeInfoId);
            if (mNobleEffectModel != null && !TextUtils.isEmpty(mNobleEffectModel.img)) {
                // Decodes the effect image through BitmapUtils and sets it as the ImageView's
                // background rather than its source.
                Bitmap mBitmap = BitmapUtils.loadBitmap(mNobleEffectModel.img, 2);
                holder.getIvNobleLabel().setBackground(new BitmapDrawable(mBitmap));
                holder.getIvNobleLabel().setVisibility(View.VISIBLE);
            } else {
                holder.getIvNobleLabel().setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holds the row's views and the UserInfo last bound to it, which the confirm click listener
     * reads.
     */
    public static final class ChorusConfirmSingerHolder extends RecyclerView.ViewHolder
    {
        // Property references used by the lazy view delegates below
        static final KProperty[] delegatedProperties;

        /**
         * Each delegate is created once in the constructor from a view id. It returns its view
         * when the matching getter passes the holder and its own KProperty entry to getValue.
         */
        private final ReadOnlyProperty index$delegate;
        private final ReadOnlyProperty avatar$delegate;
        private final ReadOnlyProperty owner$delegate;
        private final ReadOnlyProperty coOwner$delegate;
        private final ReadOnlyProperty admin$delegate;
        private final ReadOnlyProperty broad$delegate;
        private final ReadOnlyProperty levels$delegate;
        private final ReadOnlyProperty username$delegate;
        private final ReadOnlyProperty confirm$delegate;
        private final ReadOnlyProperty ivNobleLabel$delegate;
        /**
         * Null until the first bindHolder call.
         */
        private UserInfo userInfo;

        public final UserInfo getUserInfo() {
            return this.userInfo;
        }

        public final void setUserInfo(final UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public final TextView getIndex() {
            // The array index in each getter must match the position of the same property in
            // delegatedProperties, running from index at 0 to ivNobleLabel at 9. Reordering one
            // without the other hands a delegate the wrong property.
            return (TextView)this.index$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[0]);
        }

        public final BadgeAvatarView getAvatar() {
            return (BadgeAvatarView)this.avatar$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[1]);
        }

        public final TextView getOwner() {
            return (TextView)this.owner$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[2]);
        }

        public final TextView getCoOwner() {
            return (TextView)this.coOwner$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[3]);
        }

        public final TextView getAdmin() {
            return (TextView)this.admin$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[4]);
        }

        public final TextView getBroad() {
            return (TextView)this.broad$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[5]);
        }

        public final UserNameView getLevels() {
            return (UserNameView)this.levels$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[6]);
        }

        public final LinearGradientTextView getUsername() {
            return (LinearGradientTextView)this.username$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[7]);
        }

        public final Button getConfirm() {
            return (Button)this.confirm$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[8]);
        }

        public final ImageView getIvNobleLabel() {
            return (ImageView)this.ivNobleLabel$delegate.getValue(this, ChorusConfirmSingerHolder.delegatedProperties[9]);
        }

        public ChorusConfirmSingerHolder(final View view) {
            super(view);
            // Each delegate is set up from the holder itself, so every view id used here must
            // exist in item_party_chorus_confirm_singer.
            this.index$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.txt_index);
            this.avatar$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.img_avatar);
            this.owner$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.tv_owner);
            this.coOwner$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.tv_co_owner);
            this.admin$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.tv_admin);
            this.broad$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.tv_lead_singer);
            this.levels$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.csm_levels);
            this.username$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.txt_username);
            this.confirm$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.btn_confirm);
            this.ivNobleLabel$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.iv_noble_label);
        }

        static {
            // Builds the ten property references in the same order as the getter indices, one per
            // view delegate, each naming the property and its getter signature.
            delegatedProperties = new KProperty[] { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "index", "getIndex()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "avatar", "getAvatar()Lcom/lorrenia/common/view/avatar/BadgeAvatarView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "owner", "getOwner()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "coOwner", "getCoOwner()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "admin", "getAdmin()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "broad", "getBroad()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "levels", "getLevels()Lcom/lorrenia/quasato/user/view/UserNameView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "username", "getUsername()Lcom/lorrenia/common/view/shimmer/LinearGradientTextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "confirm", "getConfirm()Landroid/widget/Button;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChorusConfirmSingerHolder.class), "ivNobleLabel", "getIvNobleLabel()Landroid/widget/ImageView;")) };
        }
    }
}
