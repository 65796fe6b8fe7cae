/*
 * Wires the four views of one contact-invite row into the holder's fields, then later releases
 * them. The constructor finds each view in the row by ID and casts it to the field's type. unbind
 * drops the holder reference and nulls those fields, and it may be called only once.
 */
package com.lorrenia.quasato.connect.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.connect.view.TextAvatar;

public class ContactInviteFriendViewBinder$ViewHolder_ViewBinding implements Unbinder {
   private ContactInviteFriendViewBinder.ViewHolder holder;

   public ContactInviteFriendViewBinder$ViewHolder_ViewBinding(ContactInviteFriendViewBinder.ViewHolder target, View source) {
      this.holder = target;
      target.tvUsername = Utils.findRequiredViewAsType(source, R.id.invite_username, "field 'tvUsername'", TextView.class);
      target.tvPhone = Utils.findRequiredViewAsType(source, R.id.invite_phone, "field 'tvPhone'", TextView.class);
      target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.invite_avatar, "field 'tvAvatar'", TextAvatar.class);
      target.checkBoxInvite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'checkBoxInvite'", AppCompatCheckBox.class);
   }

   /**
    * A second call finds holder already null and throws IllegalStateException instead of clearing
    * again.
    */
   public void unbind() {
      ContactInviteFriendViewBinder.ViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.tvUsername = null;
         target.tvPhone = null;
         target.tvAvatar = null;
         target.checkBoxInvite = null;
      }
   }
}
