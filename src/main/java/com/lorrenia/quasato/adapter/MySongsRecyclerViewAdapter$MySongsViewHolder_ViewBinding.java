/*
 * Finds the eight views of a my-songs row (cover, tagged name, artist text, sing area, size text,
 * count text, sing label and ring progress bar) and stores them in the song holder, then nulls
 * them on unbind.
 */
package com.lorrenia.quasato.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.view.RingProgressBar;

public class MySongsRecyclerViewAdapter$MySongsViewHolder_ViewBinding implements Unbinder {
   private MySongsRecyclerViewAdapter.MySongsViewHolder target;

   /**
    * The name must be a MultiTagTextView and the progress bar a RingProgressBar, so swapping
    * either for a plain widget in the layout makes its lookup throw with the quoted field name.
    * The sing area is the only view taken without a type check.
    */
   public MySongsRecyclerViewAdapter$MySongsViewHolder_ViewBinding(MySongsRecyclerViewAdapter.MySongsViewHolder target, View source) {
      this.target = target;
      target.headImageView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_head, "field 'headImageView'", ImageView.class);
      target.nameTextView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_name, "field 'nameTextView'", MultiTagTextView.class);
      target.followerNumTextView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_follower_num, "field 'followerNumTextView'", TextView.class);
      target.singLyt = Utils.findRequiredView(source, R.id.lyt_sing, "field 'singLyt'");
      target.uploaderView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_uploader, "field 'uploaderView'", TextView.class);
      target.countView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_count, "field 'countView'", TextView.class);
      target.mTxtSing = Utils.findRequiredViewAsType(source, R.id.tv_sing, "field 'mTxtSing'", TextView.class);
      target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", RingProgressBar.class);
   }

   public void unbind() {
      MySongsRecyclerViewAdapter.MySongsViewHolder target = this.target;
      // Unbinding twice throws, because the first call already nulled the target.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.headImageView = null;
         target.nameTextView = null;
         target.followerNumTextView = null;
         target.singLyt = null;
         target.uploaderView = null;
         target.countView = null;
         target.mTxtSing = null;
         target.mProgressbar = null;
      }
   }
}
