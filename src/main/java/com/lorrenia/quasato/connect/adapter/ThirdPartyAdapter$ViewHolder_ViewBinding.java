/*
 * Wires the five views of one account row into the holder's fields: the whole row layout, the app
 * icon, the app name, the account name and the status text. Each view is found by ID in the row
 * and cast to its field's type, and unbind clears them all.
 */
package com.lorrenia.quasato.connect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class ThirdPartyAdapter$ViewHolder_ViewBinding implements Unbinder {
   private ThirdPartyAdapter.ViewHolder holder;

   public ThirdPartyAdapter$ViewHolder_ViewBinding(ThirdPartyAdapter.ViewHolder target, View source) {
      this.holder = target;
      target.iconImg = Utils.findRequiredViewAsType(source, R.id.item_icon_connect_app, "field 'iconImg'", ImageView.class);
      target.appNameTxt = Utils.findRequiredViewAsType(source, R.id.item_txt_connect_app_name, "field 'appNameTxt'", TextView.class);
      target.usernameTxt = Utils.findRequiredViewAsType(source, R.id.item_txt_connect_user_name, "field 'usernameTxt'", TextView.class);
      target.statusTxt = Utils.findRequiredViewAsType(source, R.id.item_txt_connect_status, "field 'statusTxt'", TextView.class);
      target.layout = Utils.findRequiredViewAsType(source, R.id.item_layout_connect, "field 'layout'", RelativeLayout.class);
   }

   /**
    * Only one call is allowed; once holder is null, another call throws IllegalStateException
    * rather than clearing twice.
    */
   public void unbind() {
      ThirdPartyAdapter.ViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.iconImg = null;
         target.appNameTxt = null;
         target.usernameTxt = null;
         target.statusTxt = null;
         target.layout = null;
      }
   }
}
