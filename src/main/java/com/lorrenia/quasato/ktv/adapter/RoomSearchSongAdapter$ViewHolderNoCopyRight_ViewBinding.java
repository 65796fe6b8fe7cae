/*
 * Binds the icon, title, singer and description views of a
 * RoomSearchSongAdapter.ViewHolderNoCopyRight row to its fields, and unbind clears them. Unlike
 * the default row, the title here is a plain TextView and there is no sing button or progress bar.
 */
package com.lorrenia.quasato.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class RoomSearchSongAdapter$ViewHolderNoCopyRight_ViewBinding implements Unbinder {
   private RoomSearchSongAdapter.ViewHolderNoCopyRight target;

   public RoomSearchSongAdapter$ViewHolderNoCopyRight_ViewBinding(RoomSearchSongAdapter.ViewHolderNoCopyRight target, View source) {
      this.target = target;
      target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
      target.mTvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvSong'", TextView.class);
      target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
      target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
   }

   /**
    * Clears the stored target before nulling the fields, so a repeated call finds null and throws
    * IllegalStateException.
    */
   public void unbind() {
      RoomSearchSongAdapter.ViewHolderNoCopyRight target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mIvIcon = null;
         target.mTvSong = null;
         target.mTvSinger = null;
         target.mTvDes = null;
      }
   }
}
