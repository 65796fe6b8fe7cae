/*
 * Looks up the label text view in an inflated row and stores it in an artist label holder, then
 * clears that field again on unbind.
 */
package com.lorrenia.quasato.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class ArtistLabelAdapter$ArtistLabelViewHolder_ViewBinding implements Unbinder {
   private ArtistLabelAdapter.ArtistLabelViewHolder target;

   public ArtistLabelAdapter$ArtistLabelViewHolder_ViewBinding(ArtistLabelAdapter.ArtistLabelViewHolder target, View source) {
      this.target = target;
      target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
   }

   public void unbind() {
      ArtistLabelAdapter.ArtistLabelViewHolder target = this.target;
      // A second unbind finds the target already nulled and throws, so each binding can be
      // released only once.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvTag = null;
      }
   }
}
