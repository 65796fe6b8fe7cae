/*
 * Binds the cover image, title, singer and description views of the not-available song layout into
 * a SearchSongAdapter.ViewHolderNoCopyRight. This layout has no sing button and a plain TextView
 * title.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchSongAdapter$ViewHolderNoCopyRight_ViewBinding implements Unbinder {
   private SearchSongAdapter.ViewHolderNoCopyRight target;

   public SearchSongAdapter$ViewHolderNoCopyRight_ViewBinding(SearchSongAdapter.ViewHolderNoCopyRight target, View source) {
      this.target = target;
      target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
      target.mTvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvSong'", TextView.class);
      target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
      target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
   }

   @CallSuper
   public void unbind() {
      SearchSongAdapter.ViewHolderNoCopyRight target = this.target;
      // A null target shows the bindings were already cleared, so unbind throws instead of
      // repeating.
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
