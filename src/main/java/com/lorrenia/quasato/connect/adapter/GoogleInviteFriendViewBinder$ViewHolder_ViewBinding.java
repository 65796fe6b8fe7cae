/*
 * Wires the four views of one email-invite row into the holder's fields, then later releases them.
 * The constructor finds each view in the row by ID and casts it to the field's type. unbind drops
 * the holder reference and nulls those fields.
 */
package com.lorrenia.quasato.connect.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.connect.view.TextAvatar;

public class GoogleInviteFriendViewBinder$ViewHolder_ViewBinding implements Unbinder {
   private GoogleInviteFriendViewBinder.ViewHolder holder;

   public GoogleInviteFriendViewBinder$ViewHolder_ViewBinding(GoogleInviteFriendViewBinder.ViewHolder target, View source) {
      this.holder = target;
      target.tvEmail = Utils.findRequiredViewAsType(source, R.id.invite_email, "field 'tvEmail'", TextView.class);
      target.tvUsername = Utils.findRequiredViewAsType(source, R.id.invite_username, "field 'tvUsername'", TextView.class);
      target.checkBoxInvite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'checkBoxInvite'", CheckBox.class);
      target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.invite_avatar, "field 'tvAvatar'", TextAvatar.class);
   }

   /**
    * Only one call is allowed: once holder has been set to null, a further call throws
    * IllegalStateException.
    */
   public void unbind() {
      GoogleInviteFriendViewBinder.ViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.tvEmail = null;
         target.tvUsername = null;
         target.checkBoxInvite = null;
         target.tvAvatar = null;
      }
   }
}
