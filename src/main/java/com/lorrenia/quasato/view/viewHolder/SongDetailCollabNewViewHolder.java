/*
 * Exposes the eight views of a collab row in a song detail list through getters, each backed by a
 * ReadOnlyProperty delegate that ViewFinderKt.findView makes for one view id. A getter asks its
 * delegate for the value, passing this holder and the matching KProperty from
 * $$delegatedProperties, then casts the result to the view type. The delegate fields, the array
 * entries and the getters share indexes 0 to 7, so adding or reordering a view means changing all
 * three together. The delegates are created along with the holder, after super has stored the item
 * view.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;
import com.lorrenia.quasato.user.view.UserNameView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class SongDetailCollabNewViewHolder extends RecyclerView.ViewHolder {
    /**
     * Field initializers run after super(itemView) returns, so each delegate is made for a holder
     * that already carries its item view; the id is the only input that differs between them.
     */
    private final ReadOnlyProperty avatarDelegate = ViewFinderKt.findView(this,  R.id.av_avatar_item_song_detail_collab_new);
    private final ReadOnlyProperty userInfoDelegate = ViewFinderKt.findView(this,  R.id.unv_userinfo_item_song_detail_collab_new);
    private final ReadOnlyProperty descDelegate = ViewFinderKt.findView(this, R.id.tv_desc_item_song_detail_collab_new);
    private final ReadOnlyProperty coverDelegate = ViewFinderKt.findView(this,R.id.iv_cover_recording_item_song_detail_collab_new);
    private final ReadOnlyProperty songNameDelegate = ViewFinderKt.findView(this, R.id.tv_songname_item_song_detail_collab_new);
    private final ReadOnlyProperty playAndLikeDelegate = ViewFinderKt.findView(this, R.id.tv_playandlike_item_song_detail_collab_new);
    private final ReadOnlyProperty joinedNumDelegate = ViewFinderKt.findView(this, R.id.tv_joined_num_item_song_detail_collab_new);
    private final ReadOnlyProperty joinDelegate = ViewFinderKt.findView(this, R.id.tv_join_item_song_detail_collab_new);

    /**
     * Entry n names the property read by the nth getter together with its getter signature, and is
     * passed to getValue as the property argument. The array is static, so one copy serves every
     * holder.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[] {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongDetailCollabNewViewHolder.class), "avAvatar", "getAvAvatar()Lcom/lorrenia/common/view/avatar/AvatarView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongDetailCollabNewViewHolder.class), "unvUserInfo", "getUnvUserInfo()Lcom/lorrenia/quasato/user/view/UserNameView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongDetailCollabNewViewHolder.class), "tvDesc", "getTvDesc()Lcom/lorrenia/quasato/general/view/hashtag/HashTagView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongDetailCollabNewViewHolder.class), "ivCover", "getIvCover()Landroid/widget/ImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongDetailCollabNewViewHolder.class), "tvSongName", "getTvSongName()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongDetailCollabNewViewHolder.class), "tvPlayAndLike", "getTvPlayAndLike()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongDetailCollabNewViewHolder.class), "tvJoinedNum", "getTvJoinedNum()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongDetailCollabNewViewHolder.class), "tvJoin", "getTvJoin()Landroid/widget/TextView;"))};

    public SongDetailCollabNewViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * The cast applies to whatever the delegate returns, so a view of another class under this id
     * makes this line throw ClassCastException.
     */
    public final AvatarView getAvAvatar() {
        return (AvatarView) avatarDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final UserNameView getUnvUserInfo() {
        return (UserNameView) userInfoDelegate.getValue(this, $$delegatedProperties[1]);
    }

    public final HashTagView getTvDesc() {
        return (HashTagView) descDelegate.getValue(this, $$delegatedProperties[2]);
    }

    public final ImageView getIvCover() {
        return (ImageView) coverDelegate.getValue(this, $$delegatedProperties[3]);
    }

    public final TextView getTvSongName() {
        return (TextView) songNameDelegate.getValue(this, $$delegatedProperties[4]);
    }

    public final TextView getTvPlayAndLike() {
        return (TextView) playAndLikeDelegate.getValue(this, $$delegatedProperties[5]);
    }

    public final TextView getTvJoinedNum() {
        return (TextView) joinedNumDelegate.getValue(this, $$delegatedProperties[6]);
    }

    /**
     * Index 7 is the last entry; a ninth view needs a new array entry at index 8 and a getter that
     * reads it.
     */
    public final TextView getTvJoin() {
        return (TextView) joinDelegate.getValue(this, $$delegatedProperties[7]);
    }
}
