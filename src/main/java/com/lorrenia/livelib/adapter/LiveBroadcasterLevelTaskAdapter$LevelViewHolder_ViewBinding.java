/*
 * Binds the icon, title, content and completion-mark views of a LiveBroadcasterLevelTaskAdapter
 * row to the holder's fields, and clears them on unbind. Each lookup throws with the field's name
 * in the message when the id is missing or the view has another type. unbind throws
 * IllegalStateException if called after the bindings were already cleared.
 */
package com.lorrenia.livelib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveBroadcasterLevelTaskAdapter$LevelViewHolder_ViewBinding implements Unbinder {
    private LiveBroadcasterLevelTaskAdapter.LevelViewHolder target;

    public LiveBroadcasterLevelTaskAdapter$LevelViewHolder_ViewBinding (LiveBroadcasterLevelTaskAdapter.LevelViewHolder target, View source) {
        this.target = target;

        // The quoted field names serve only as text in the lookup's error message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
        target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", ImageView.class);
    }

    @Override
    public void unbind () {
        LiveBroadcasterLevelTaskAdapter.LevelViewHolder target = this.target;
        if (target == null) throw new IllegalStateException ("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.mTxtTitle = null;
        target.mTxtContent = null;
        target.complete = null;
    }
}
