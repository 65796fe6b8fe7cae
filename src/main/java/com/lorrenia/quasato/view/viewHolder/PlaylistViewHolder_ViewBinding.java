/*
 * Looks up the three views of a PlaylistViewHolder by id and class in a row view, stores them on
 * the holder, and unbind clears them again.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class PlaylistViewHolder_ViewBinding implements Unbinder {
    private PlaylistViewHolder target;

    public PlaylistViewHolder_ViewBinding(PlaylistViewHolder target, View source) {
        this.target = target;

        target.itemPlaylistPic = Utils.findRequiredViewAsType(source, R.id.itemPlaylistPic, "field 'itemPlaylistPic'", ImageView.class);
        target.itemPlaylistName = Utils.findRequiredViewAsType(source, R.id.itemPlaylistName, "field 'itemPlaylistName'", TextView.class);
        target.itemPlaylistTracks = Utils.findRequiredViewAsType(source, R.id.itemPlaylistTracks, "field 'itemPlaylistTracks'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target into a local and nulling the field first means a repeated unbind sees
        // null and throws instead of clearing a holder twice.
        PlaylistViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemPlaylistPic = null;
        target.itemPlaylistName = null;
        target.itemPlaylistTracks = null;
    }
}
