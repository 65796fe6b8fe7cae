/*
 * Glide target that puts a loaded level icon into a row's room-level image, but only if the row
 * still holds the bean it was created for.
 */
package com.lorrenia.ktvlib.binder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrenia.ktvlib.bean.FriendsPartyBean;

public final class LevelImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {

    final FriendsPartyBinder.FriendsPartyViewHolder holder;
    final FriendsPartyBean bean;

    LevelImageTarget(FriendsPartyBinder.FriendsPartyViewHolder holder) {
        this.holder = holder;
        this.bean = holder.getFriendsPartyBean();
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
        // This is a reference comparison: if the holder was rebound while loading, the icon is
        // dropped and the image stays as the new bind left it.
        if (holder.getFriendsPartyBean() != bean) return;
        // Size the level icon relative to the room name text
        int wh = (int) (holder.getTxtRoomName().getTextSize() * 1.8);
        // Example: a text size of 20px gives wh 36, so the bounds are 0,0,36,36.
        resource.setBounds(0, 0, wh, wh);
        holder.getImgRoomLevel().setImageDrawable(resource);
        holder.getImgRoomLevel().setVisibility(View.VISIBLE);
    }
}
