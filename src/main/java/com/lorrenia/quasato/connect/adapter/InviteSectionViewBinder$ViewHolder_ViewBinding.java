/*
 * Wires the single section-title text view of an invite section row into its holder field, then
 * clears it again on unbind.
 */
package com.lorrenia.quasato.connect.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class InviteSectionViewBinder$ViewHolder_ViewBinding implements Unbinder {
   private InviteSectionViewBinder.ViewHolder holder;

   public InviteSectionViewBinder$ViewHolder_ViewBinding(InviteSectionViewBinder.ViewHolder target, View source) {
      this.holder = target;
      target.txtInviteSection = Utils.findRequiredViewAsType(source, R.id.txt_invite_section, "field 'txtInviteSection'", TextView.class);
   }

   /**
    * Allowed once; when holder is already null, a repeat call throws IllegalStateException.
    */
   public void unbind() {
      InviteSectionViewBinder.ViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.txtInviteSection = null;
      }
   }
}
