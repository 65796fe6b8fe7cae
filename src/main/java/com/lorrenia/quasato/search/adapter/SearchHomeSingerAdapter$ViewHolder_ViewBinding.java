/*
 * Looks up the views iv_icon, tv_name and tv_type under the source view and stores them, typed as
 * AvatarView, UserNameView and TextView, in the matching fields of a
 * SearchHomeSingerAdapter.ViewHolder. unbind nulls all three fields and the target.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class SearchHomeSingerAdapter$ViewHolder_ViewBinding implements Unbinder {
   private SearchHomeSingerAdapter.ViewHolder target;

   public SearchHomeSingerAdapter$ViewHolder_ViewBinding(SearchHomeSingerAdapter.ViewHolder target, View source) {
      this.target = target;
      target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", AvatarView.class);
      target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", UserNameView.class);
      target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
   }

   @CallSuper
   public void unbind() {
      SearchHomeSingerAdapter.ViewHolder target = this.target;
      // A null target means unbind already ran, so a repeat call throws rather than clearing
      // silently.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mIvIcon = null;
         target.mTvName = null;
         target.mTvType = null;
      }
   }
}
