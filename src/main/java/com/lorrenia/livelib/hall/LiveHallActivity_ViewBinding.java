/*
 * Binds LiveHallActivity's title text and back button from a view tree and clears them again. The
 * one-argument constructor searches the activity's decor view, and unbind may run only once.
 */
package com.lorrenia.livelib.hall;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveHallActivity_ViewBinding implements Unbinder {
    private LiveHallActivity target;

    public LiveHallActivity_ViewBinding(LiveHallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiveHallActivity_ViewBinding(LiveHallActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
        target.mImgBackward = Utils.findRequiredViewAsType(source, R.id.imb_backward, "field 'mImgBackward'", ImageButton.class);
    }

    @Override
    public void unbind() {
        LiveHallActivity target = this.target;
        // A second unbind finds target already null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.mImgBackward = null;
    }
}
