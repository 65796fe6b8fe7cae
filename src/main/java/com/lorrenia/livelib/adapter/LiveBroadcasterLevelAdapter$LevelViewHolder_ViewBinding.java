/*
 * Binds the three views of a LiveBroadcasterLevelAdapter level row to the holder's fields and
 * clears them again. The constructor looks up each view by id in source and fails with an
 * exception naming the field if the view is missing or has the wrong type. unbind nulls the fields
 * and may run only once.
 */
package com.lorrenia.livelib.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;
import com.lorrenia.quasato.user.level.UserExperienceBar;

public class LiveBroadcasterLevelAdapter$LevelViewHolder_ViewBinding implements Unbinder {
    private LiveBroadcasterLevelAdapter.LevelViewHolder target;

    public LiveBroadcasterLevelAdapter$LevelViewHolder_ViewBinding (LiveBroadcasterLevelAdapter.LevelViewHolder target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTxtTitle'", TextView.class);
        target.mTxtExp = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'mTxtExp'", TextView.class);
        target.mUserExperienceBar = Utils.findRequiredViewAsType(source, R.id.view_experience, "field 'mUserExperienceBar'", UserExperienceBar.class);
    }

    @Override
    public void unbind () {
        LiveBroadcasterLevelAdapter.LevelViewHolder target = this.target;
        if (target == null) throw new IllegalStateException ("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtExp = null;
        target.mUserExperienceBar = null;
    }
}
