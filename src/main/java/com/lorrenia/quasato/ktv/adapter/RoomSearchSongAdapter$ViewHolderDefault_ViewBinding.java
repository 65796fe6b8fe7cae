/*
 * Binds the views of a RoomSearchSongAdapter.ViewHolderDefault row into its fields and clears them
 * again. The constructor looks up each view in the row by id and assigns it to the holder; unbind
 * nulls the same fields and the stored target, after which a second unbind throws.
 */
package com.lorrenia.quasato.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.R;

public class RoomSearchSongAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
   private RoomSearchSongAdapter.ViewHolderDefault target;

   public RoomSearchSongAdapter$ViewHolderDefault_ViewBinding(RoomSearchSongAdapter.ViewHolderDefault target, View source) {
      this.target = target;
      // Each lookup fails with an error naming the field in quotes if the id is missing from the
      // row or the view found is not of the given class.
      target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
      target.mTvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvSong'", MultiTagTextView.class);
      target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
      target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
      // The sing button is looked up as a plain View, so any view type at lyt_sing fits.
      target.mBtSing = Utils.findRequiredView(source, R.id.lyt_sing, "field 'mBtSing'");
      target.mTvAddSing = Utils.findRequiredViewAsType(source, R.id.tv_add_sing, "field 'mTvAddSing'", TextView.class);
      target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_sing, "field 'mProgressBar'", ProgressBar.class);
   }

   public void unbind() {
      RoomSearchSongAdapter.ViewHolderDefault target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mIvIcon = null;
         target.mTvSong = null;
         target.mTvSinger = null;
         target.mTvDes = null;
         target.mBtSing = null;
         target.mTvAddSing = null;
         target.mProgressBar = null;
      }
   }
}
