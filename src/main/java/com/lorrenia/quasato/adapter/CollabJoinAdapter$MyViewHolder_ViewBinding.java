/*
 * Finds the seven views of an up-next style row (cover, title, author, detail, sing area, wave
 * view and button) and stores them in the collab join holder, nulling them again on unbind.
 */
package com.lorrenia.quasato.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.view.MusicWaveView;

public class CollabJoinAdapter$MyViewHolder_ViewBinding implements Unbinder {
   private CollabJoinAdapter.MyViewHolder target;

   public CollabJoinAdapter$MyViewHolder_ViewBinding(CollabJoinAdapter.MyViewHolder target, View source) {
      this.target = target;
      target.image = Utils.findRequiredViewAsType(source, R.id.item_play_up_next_image, "field 'image'", ImageView.class);
      target.title = Utils.findRequiredViewAsType(source, R.id.item_play_up_next_name, "field 'title'", TextView.class);
      target.author = Utils.findRequiredViewAsType(source, R.id.item_play_up_next_author, "field 'author'", TextView.class);
      target.detail = Utils.findRequiredViewAsType(source, R.id.item_play_up_next_detail, "field 'detail'", TextView.class);
      // The sing area is looked up as a plain View with no type check; the other fields must match
      // their declared classes or the lookup throws with the quoted field name.
      target.sing = Utils.findRequiredView(source, R.id.item_play_up_next_sing, "field 'sing'");
      target.musicWaveBarView = Utils.findRequiredViewAsType(source, R.id.item_play_up_next_music_wave, "field 'musicWaveBarView'", MusicWaveView.class);
      target.btn = Utils.findRequiredViewAsType(source, R.id.item_play_up_next_btn, "field 'btn'", TextView.class);
   }

   public void unbind() {
      CollabJoinAdapter.MyViewHolder target = this.target;
      // A nulled target means unbind already ran, so a repeat call throws instead of clearing
      // twice.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.image = null;
         target.title = null;
         target.author = null;
         target.detail = null;
         target.sing = null;
         target.musicWaveBarView = null;
         target.btn = null;
      }
   }
}
