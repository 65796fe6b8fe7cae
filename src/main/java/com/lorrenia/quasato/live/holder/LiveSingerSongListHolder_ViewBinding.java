/*
 * Connects the holder's addLyt field to its view: the constructor finds R.id.tv_sing in the row
 * and assigns it, and unbind clears both the stored holder and the field.
 */
package com.lorrenia.quasato.live.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class LiveSingerSongListHolder_ViewBinding implements Unbinder {
    private LiveSingerSongListHolder target;

    public LiveSingerSongListHolder_ViewBinding(LiveSingerSongListHolder target, View source) {
        this.target = target;
        // Throws if tv_sing is absent or is not a TextView, naming addLyt in the message.
        target.addLyt = Utils.findRequiredViewAsType(source, R.id.tv_sing, "field 'addLyt'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveSingerSongListHolder target = this.target;
        // A second unbind call fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.addLyt = null;
    }
}
