/*
 * Fills the seven view fields of a SingCommonSongListViewHolder from a row view and clears them on
 * unbind. It runs inside the holder's bind call, so it finishes before the holder styles
 * nameTextView.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.R;

public class SingCommonSongListViewHolder_ViewBinding implements Unbinder {
    private SingCommonSongListViewHolder target;

    public SingCommonSongListViewHolder_ViewBinding(SingCommonSongListViewHolder target, View source) {
        this.target = target;

        target.headImageView = Utils.findRequiredViewAsType(source, R.id.common_song_item_head, "field 'headImageView'", ImageView.class);
        // The class check guarantees the stored view is a MultiTagTextView, matching the field
        // type that the holder's styling calls rely on.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.common_song_item_name, "field 'nameTextView'", MultiTagTextView.class);
        target.authorTextView = Utils.findRequiredViewAsType(source, R.id.common_song_item_author, "field 'authorTextView'", TextView.class);
        target.detailTextView = Utils.findRequiredViewAsType(source, R.id.common_song_item_detail, "field 'detailTextView'", TextView.class);
        // singView is typed as View, so only its presence is checked, not its class.
        target.singView = Utils.findRequiredView(source, R.id.common_song_item_sing, "field 'singView'");
        target.uploaderTextView = Utils.findRequiredViewAsType(source, R.id.common_song_item_uploader, "field 'uploaderTextView'", TextView.class);
        target.singTextView = Utils.findRequiredViewAsType(source, R.id.common_song_item_tv, "field 'singTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SingCommonSongListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws instead of repeating the work.
        this.target = null;

        target.headImageView = null;
        target.nameTextView = null;
        target.authorTextView = null;
        target.detailTextView = null;
        target.singView = null;
        target.uploaderTextView = null;
        target.singTextView = null;
    }
}
