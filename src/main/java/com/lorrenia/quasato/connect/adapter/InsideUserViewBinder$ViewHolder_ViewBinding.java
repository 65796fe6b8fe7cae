/*
 * Wires the username, external name, avatar and follow button views of one app-user row into the
 * holder's fields, then later releases them. Each view is found by ID in the row and cast to the
 * field's type. unbind nulls those fields and the holder reference.
 */
package com.lorrenia.quasato.connect.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class InsideUserViewBinder$ViewHolder_ViewBinding implements Unbinder {
   private InsideUserViewBinder.ViewHolder holder;

   public InsideUserViewBinder$ViewHolder_ViewBinding(InsideUserViewBinder.ViewHolder target, View source) {
      this.holder = target;
      target.insideUsernameTxt = Utils.findRequiredViewAsType(source, R.id.inside_username, "field 'insideUsernameTxt'", TextView.class);
      target.outsideUsernameTxt = Utils.findRequiredViewAsType(source, R.id.outside_username, "field 'outsideUsernameTxt'", TextView.class);
      target.avatarImg = Utils.findRequiredViewAsType(source, R.id.inside_user_photo, "field 'avatarImg'", CircleImageView.class);
      target.followTxt = Utils.findRequiredViewAsType(source, R.id.btn_follower_follow, "field 'followTxt'", TextView.class);
   }

   /**
    * Callable once: after the first call holder is null, so a second call throws
    * IllegalStateException.
    */
   public void unbind() {
      InsideUserViewBinder.ViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.insideUsernameTxt = null;
         target.outsideUsernameTxt = null;
         target.avatarImg = null;
         target.followTxt = null;
      }
   }
}
