/*
 * Turns FriendsPartyBean items into RecyclerView rows through the multitype ItemViewBinder base.
 * createViewHolder inflates a row and attaches tap and long-press handlers that read the bean
 * stored on the holder when the event happens. bindViewHolder stores the new bean on the holder
 * before filling the views, so those handlers and the asynchronous LevelImageTarget can tell which
 * item the row currently holds. Views that a recycled row may still show, such as the room-level
 * icon and the cover border, are hidden before the bind decides whether to show them again.
 * FriendsPartyViewHolder reaches its child views through Kotlin property delegates indexed by a
 * static KProperty array.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.glidesdk.GlideRequest;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.FriendsPartyBean;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.ItemLongClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.view.UserNameView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * Callers may pass null for either listener, and a null click listener makes taps do nothing. The
 * VH parameter lets a subclass name a holder subtype, but createViewHolder here only builds a
 * FriendsPartyViewHolder.
 */
public class FriendsPartyBinder<VH extends FriendsPartyBinder.FriendsPartyViewHolder> extends
        ItemViewBinder<FriendsPartyBean, VH> {
    /**
     * One rounded request for the room-cover placeholder drawable. It is built in the constructor
     * and reused as the thumbnail of every cover load, so a row shows the placeholder until its
     * cover arrives.
     */
    private final GlideRequest<Drawable> placeholderRequest;
    private Context context;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    protected final ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    protected final ItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public FriendsPartyBinder(Context context, ItemClickListener itemClickListener) {
        this(context, itemClickListener, null);
    }

    /**
     * Context must be non-null because the placeholder Glide request is created from it here, once
     * per binder rather than once per bind.
     */
    public FriendsPartyBinder(@NonNull Context context, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        placeholderRequest = GlideImageLoader.with(this.context)
                .load(R.drawable.place_holder_ktv_room_cover)
                .transform(new RoundedCorners(DensityUtils.dipToPx(4.0f)));
    }

    @NonNull
    @Override
    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // RecyclerView attaches the row itself, so the view is inflated against parent only for
        // its layout params, and attachToRoot stays false.
        View view = inflater.inflate(R.layout.item_ktv_lobby_friends, parent, false);
        // Because of generic erasure this cast is unchecked at runtime; the object is a plain
        // FriendsPartyViewHolder.
        VH holder = (VH) new FriendsPartyViewHolder(view);
        // The lambda captures the holder, not a bean, so a recycled row reports whatever bean
        // bindViewHolder last stored. With no listener the tap is dropped.
        view.setOnClickListener(it -> {
            if (getItemClickListener() != null) {
                getItemClickListener().onItemClick(it, holder.getFriendsPartyBean());
            }
        });
        // The listener's answer becomes the consumed flag Android expects from a long click.
        // Without a listener the conditional yields null, which goes to MiscExtKt.orFalse.
        view.setOnLongClickListener(v -> MiscExtKt.orFalse(getItemLongClickListener() != null ? getItemLongClickListener().onItemLongClick(view, holder.getFriendsPartyBean()) : null));
        return holder;
    }

    @Override
    protected void bindViewHolder(@NonNull VH holder, @NonNull FriendsPartyBean item) {
        // -1 is passed to loadAvatar unless the bean's verified type is 1 or 2.
        int verifiedType = -1;
        // This must come first: LevelImageTarget snapshots this bean when it is created below, and
        // the row handlers read it on each event.
        holder.setFriendsPartyBean(item);
        holder.getTxtRoomName().setText(String.valueOf(item.name));
        holder.getTxtCount().setText(String.valueOf(item.onlineCount));
        holder.getTxtOrder().setText(String.valueOf(item.singerCount));
        holder.getTvName().setText(String.valueOf(item.getStageName()));
        // The icon becomes visible again only when a level-icon load finishes for this same bean,
        // so a recycled row drops the previous room's icon.
        holder.getImgRoomLevel().setVisibility(View.GONE); // 隐藏房间等级图标
        if (!TextUtils.isEmpty(item.getCurrentSongName())) {
            holder.getTxtSong().setVisibility(View.VISIBLE);
            holder.getTxtSong().setText(String.valueOf(item.getCurrentSongName()));//歌名
        } else {
            holder.getTxtSong().setVisibility(View.GONE);
        }

        // The border is reset to INVISIBLE, which keeps its space in the layout, so a border from
        // the previous bind disappears when this bean has no border image.
        holder.getImgCoverBorder().setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(item.borderImage)) {
            holder.getImgCoverBorder().setVisibility(View.VISIBLE);
            GlideImageLoader.with(context).load(item.borderImage).into(holder.getImgCoverBorder());
        }

        GlideImageLoader.with(context)
                .load(R.drawable.bg_ktv_cover_shadow)
                .transform(new RoundedCorners(DensityUtils.dipToPx(2.0f)))
                .into(holder.getImgCoverShadow());

        // The cover uses the same corner radius as the shadow. The shared placeholderRequest,
        // rounded with dipToPx(4.0f), is the thumbnail shown until the cover loads.
        GlideImageLoader.with(context)
                .load(item.coverImage)
                .transform(new RoundedCorners(DensityUtils.dipToPx(2.0f)))
                .thumbnail(placeholderRequest)
                .into(holder.getIvProfileImage());


        // The null check comes first because comparing the boxed verifiedType with 1 or 2 unboxes
        // it. Example: verifiedType 2 passes 2 to loadAvatar, while 3 or null leaves -1.
        if (item.getVInfo().verifiedType != null && (item.getVInfo().verifiedType == 1
                || item.getVInfo().verifiedType == 2)) {
            verifiedType = item.getVInfo().verifiedType;
        }

        if (!TextUtils.isEmpty(item.getFriendProfileImage())) {
            holder.getCivAvatar().setVisibility(View.VISIBLE);
            // The pendant helpers below turn a missing pendant into "" and 0, so loadAvatar gets
            // no null URL or type from them.
            holder.getCivAvatar().loadAvatar(item.getFriendProfileImage(), verifiedType, getPendantUrl(item), getPendantType(item));
        } else {
            holder.getCivAvatar().setVisibility(View.INVISIBLE);
        }

        // The multi-voice container shows only when roomMode equals ROOM_MODE_MULTI_VOICE; every
        // other mode, normal included, gives GONE.
        holder.getImgRoomMultiVoiceModeLl().setVisibility(item.roomMode == PartyConstants.ROOM_MODE_MULTI_VOICE ? View.VISIBLE :
                item.roomMode == PartyConstants.ROOM_MODE_NORMAL ? View.GONE : View.GONE);

        //绑定等级信息：等级icon
        if (item.level > 0) {
            // Only rooms with a level above 0 start a load. The target checks on arrival that the
            // holder still holds this bean before showing the icon, and for level 0 the icon stays
            // GONE from the reset above.
            GlideImageLoader.with(context)
                    .load(item.levelImage)
                    .into(new LevelImageTarget(holder));
        }

        //显示等级信息
        holder.getUserLevel().setUserName("", item.getUserLevel(), item.getVipLevel());

        //用户名颜色
        item.getUserNameColorModel();

        // The shimmer is enabled only when baseColor and lightColor are both non-empty. Each must
        // then be a string Color.parseColor accepts, since that call throws
        // IllegalArgumentException otherwise.
        if (!TextUtils.isEmpty(item.getUserNameColorModel().baseColor) && !TextUtils.isEmpty(item.getUserNameColorModel().lightColor)) {
            int oneColor = Color.parseColor(item.getUserNameColorModel().baseColor);
            int twoColor = Color.parseColor(item.getUserNameColorModel().lightColor);

            holder.getTvName().setBaseColor(oneColor);
            holder.getTvName().setLightColor(twoColor);
            holder.getTvName().setHasColorAnimation(true);
        } else {
            // With no colour pair the animation is switched off, since a recycled row may still
            // have it on, and a static colour is chosen by VIP level: vipLevel 3 gives st_pink,
            // vipLevel 0 gives st_light_black.
            holder.getTvName().setHasColorAnimation(false);
            holder.getTvName().setTextColor(ResourceUtils.getColor2(item.getVipLevel() > 0 ? R.color.st_pink : R.color.st_light_black));
        }

        // The noble label needs all three conditions: isNoble, isNobleVisiable and a non-empty
        // nobleImage. If any fails, the label is removed from layout, so a recycled row drops an
        // old badge.
        if (item.isNoble() && item.isNobleVisiable() && !TextUtils.isEmpty(item.getNobleUserModel().nobleImage)) {
            // The badge is loaded as a bitmap with dontAnimate, so Glide's default transition is
            // skipped and it appears at once.
            GlideImageLoader.with(context)
                    .asBitmap()
                    .load(item.getNobleUserModel().nobleImage)
                    .dontAnimate()
                    .into(holder.getIvNobleLabel());
            holder.getIvNobleLabel().setVisibility(View.VISIBLE);
        } else {
            holder.getIvNobleLabel().setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when the bean has no pendant info or its type is null; otherwise the boxed type is
     * unboxed, so type 5 gives 5.
     */
    private final int getPendantType(FriendsPartyBean mFriendsPartyBean) {
        return (mFriendsPartyBean.getPortraitPendantInfo() == null || mFriendsPartyBean.getPortraitPendantInfo().type == null )
                            ? 0 : mFriendsPartyBean.getPortraitPendantInfo().type;
    }

    private final String getPendantUrl(FriendsPartyBean mFriendsPartyBean) {
            return (mFriendsPartyBean.getPortraitPendantInfo() == null || mFriendsPartyBean.getPortraitPendantInfo().url ==  null )
                            ? "" : mFriendsPartyBean.getPortraitPendantInfo().url;
    }


    /**
     * Each child view sits behind a ReadOnlyProperty from ViewFinderKt.findView. A getter asks
     * that delegate for its view, passing the KProperty at the matching index of properties, and
     * casts the result to the widget type.
     */
    public static class FriendsPartyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field order matches the properties array, where civAvatar is 0 and
         * imgRoomMultiVoiceModeLl is 13. A new view needs a field, a getter and a KProperty at the
         * same index.
         */
        private final kotlin.properties.ReadOnlyProperty civAvatar = ViewFinderKt.findView(this, R.id.civ_avatar);
        private final kotlin.properties.ReadOnlyProperty tvOnlineState = ViewFinderKt.findView(this, R.id.tv_online_state);
        private final kotlin.properties.ReadOnlyProperty tvName = ViewFinderKt.findView(this, R.id.tv_name);
        private final kotlin.properties.ReadOnlyProperty ivProfileImage = ViewFinderKt.findView(this, R.id.iv_profile_image);
        private final kotlin.properties.ReadOnlyProperty txtSong = ViewFinderKt.findView(this, R.id.txt_song);
        private final kotlin.properties.ReadOnlyProperty txtRoomName = ViewFinderKt.findView(this, R.id.txt_room_name);
        private final kotlin.properties.ReadOnlyProperty imgRoomLevel = ViewFinderKt.findView(this, R.id.img_room_level);
        private final kotlin.properties.ReadOnlyProperty txtCount = ViewFinderKt.findView(this, R.id.txt_count);
        private final kotlin.properties.ReadOnlyProperty txtOrder = ViewFinderKt.findView(this, R.id.txt_order);
        private final kotlin.properties.ReadOnlyProperty userLevel = ViewFinderKt.findView(this, R.id.user_level);
        private final kotlin.properties.ReadOnlyProperty imgCoverBorder = ViewFinderKt.findView(this, R.id.img_cover_border);
        private final kotlin.properties.ReadOnlyProperty imgCoverShadow = ViewFinderKt.findView(this, R.id.img_cover_shadow);
        private final kotlin.properties.ReadOnlyProperty ivNobleLabel = ViewFinderKt.findView(this, R.id.iv_noble_label);
        private final kotlin.properties.ReadOnlyProperty imgRoomMultiVoiceModeLl = ViewFinderKt.findView(this, R.id.img_room_multi_voice_mode_ll);
        /**
         * Holds the bean from the latest bind, or null before the first bind. The row's click
         * handlers and LevelImageTarget read it to detect recycling.
         */
        private FriendsPartyBean friendsPartyBean;

        public FriendsPartyViewHolder(View view) {
            super(view);
        }

        public final FriendsPartyBean getFriendsPartyBean() {
            return friendsPartyBean;
        }

        public final void setFriendsPartyBean(FriendsPartyBean friendsPartyBean) {
            this.friendsPartyBean = friendsPartyBean;
        }

        public final BadgeAvatarView getCivAvatar() {
            return (BadgeAvatarView) civAvatar.getValue(this, properties[0]);
        }

        public final LinearGradientTextView getTvName() {
            return (LinearGradientTextView) tvName.getValue(this, properties[2]);
        }

        public final ImageView getIvProfileImage() {
            return (ImageView) ivProfileImage.getValue(this, properties[3]);
        }

        public final TextView getTxtSong() {
            return (TextView) txtSong.getValue(this, properties[4]);
        }

        public final TextView getTxtRoomName() {
            return (TextView) txtRoomName.getValue(this, properties[5]);
        }

        public final ImageView getImgRoomLevel() {
            return (ImageView) imgRoomLevel.getValue(this, properties[6]);
        }

        public final TextView getTxtCount() {
            return (TextView) txtCount.getValue(this, properties[7]);
        }

        public final TextView getTxtOrder() {
            return (TextView) txtOrder.getValue(this, properties[8]);
        }

        public final UserNameView getUserLevel() {
            return (UserNameView) userLevel.getValue(this, properties[9]);
        }

        public final ImageView getImgCoverBorder() {
            return (ImageView) imgCoverBorder.getValue(this, properties[10]);
        }

        public final ImageView getImgCoverShadow() {
            return (ImageView) imgCoverShadow.getValue(this, properties[11]);
        }

        public final ImageView getIvNobleLabel() {
            return (ImageView) ivNobleLabel.getValue(this, properties[12]);
        }

        public final LinearLayout getImgRoomMultiVoiceModeLl() {
            return (LinearLayout) imgRoomMultiVoiceModeLl.getValue(this, properties[13]);
        }

        /**
         * Kotlin property references, one per delegate field, created once for the class and
         * passed as the property argument of each getValue call.
         */
        static final /* synthetic */ kotlin.reflect.KProperty[] properties;

        static {
            properties = new kotlin.reflect.KProperty[] {
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "civAvatar", "getCivAvatar()Lcom/lorrenia/common/view/avatar/BadgeAvatarView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "tvOnlineState", "getTvOnlineState()Landroid/widget/TextView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "tvName", "getTvName()Lcom/lorrenia/common/view/shimmer/LinearGradientTextView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "ivProfileImage", "getIvProfileImage()Landroid/widget/ImageView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "txtSong", "getTxtSong()Landroid/widget/TextView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "txtRoomName", "getTxtRoomName()Landroid/widget/TextView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "imgRoomLevel", "getImgRoomLevel()Landroid/widget/ImageView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "txtCount", "getTxtCount()Landroid/widget/TextView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "txtOrder", "getTxtOrder()Landroid/widget/TextView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "userNameView", "getUserNameView()Lcom/lorrenia/quasato/user/view/UserNameView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "border", "getBorder()Landroid/widget/ImageView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "coverShadow", "getCoverShadow()Landroid/widget/ImageView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "ivNobleLabel", "getIvNobleLabel()Landroid/widget/ImageView;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendsPartyViewHolder.class), "roomMultiVoice", "getRoomMultiVoice()Landroid/widget/LinearLayout;"))
            };
        }
    }
}
