/*
 * Finds the cover image, title, singer, description, sing button container and sing label under
 * the source view, and assigns them to a SearchSongAdapter.ViewHolderDefault. unbind nulls all six
 * fields and the target.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.R;

public class SearchSongAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
   private SearchSongAdapter.ViewHolderDefault target;

   public SearchSongAdapter$ViewHolderDefault_ViewBinding(SearchSongAdapter.ViewHolderDefault target, View source) {
      this.target = target;
      target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
      // The title is typed as MultiTagTextView, which is what the adapter's VIP styling and
      // constructor styling call into.
      target.mTvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvSong'", MultiTagTextView.class);
      target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
      target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
      // mBtSing is declared as a plain View, so it is looked up without a type cast. Its click
      // handler is set by the adapter, separately from mTvSing.
      target.mBtSing = Utils.findRequiredView(source, R.id.lyt_sing, "field 'mBtSing'");
      target.mTvSing = Utils.findRequiredViewAsType(source, R.id.tv_sing, "field 'mTvSing'", TextView.class);
   }

   @CallSuper
   public void unbind() {
      SearchSongAdapter.ViewHolderDefault target = this.target;
      // The target is cleared on the first unbind, so a second call throws.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mIvIcon = null;
         target.mTvSong = null;
         target.mTvSinger = null;
         target.mTvDes = null;
         target.mBtSing = null;
         target.mTvSing = null;
      }
   }
}
