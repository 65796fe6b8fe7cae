/*
 * Assigns the four view fields of a SongDetailCollabViewHolder, whose constructor binds nothing
 * itself, and nulls them on unbind; it keeps the holder referenced until then.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailCollabViewHolder_ViewBinding implements Unbinder {
    private SongDetailCollabViewHolder target;

    public SongDetailCollabViewHolder_ViewBinding(SongDetailCollabViewHolder target, View source) {
        this.target = target;

        // If a lookup throws, the fields before it stay set and the rest stay null.
        target.itemNewRecordingHeadIv = Utils.findRequiredViewAsType(source, R.id.item_song_detail_collab_image, "field 'itemNewRecordingHeadIv'", AvatarView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.item_song_detail_collab_name, "field 'name'", UserNameView.class);
        target.join = Utils.findRequiredViewAsType(source, R.id.item_song_detail_collab_join, "field 'join'", TextView.class);
        // sing is declared as View, so this lookup checks only that the id exists; the other three
        // also check the class.
        target.sing = Utils.findRequiredView(source, R.id.item_song_detail_collab_sing, "field 'sing'");
    }

    @Override
    public void unbind() {
        SongDetailCollabViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first makes a second unbind throw.
        this.target = null;

        target.itemNewRecordingHeadIv = null;
        target.name = null;
        target.join = null;
        target.sing = null;
    }
}
