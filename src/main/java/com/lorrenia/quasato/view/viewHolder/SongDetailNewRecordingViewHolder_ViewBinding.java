/*
 * Fills the three view fields of a SongDetailNewRecordingViewHolder from its item view, and clears
 * them again on unbind.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailNewRecordingViewHolder_ViewBinding implements Unbinder {

    private SongDetailNewRecordingViewHolder target;

    public SongDetailNewRecordingViewHolder_ViewBinding(SongDetailNewRecordingViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.itemNewRecordingHeadIv = Utils.findRequiredViewAsType(source, R.id.itemNewRecordingHeadIv, "field 'itemNewRecordingHeadIv'", AvatarView.class);
        target.itemNewRecordingAuthorTv = Utils.findRequiredViewAsType(source, R.id.itemNewRecordingAuthorTv, "field 'itemNewRecordingAuthorTv'", UserNameView.class);
        target.itemNewRecordingTimeTv = Utils.findRequiredViewAsType(source, R.id.itemNewRecordingTimeTv, "field 'itemNewRecordingTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SongDetailNewRecordingViewHolder target = this.target;
        // Only one unbind is allowed: target is nulled before the fields are, so a second call
        // finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemNewRecordingHeadIv = null;
        target.itemNewRecordingAuthorTv = null;
        target.itemNewRecordingTimeTv = null;
    }
}
