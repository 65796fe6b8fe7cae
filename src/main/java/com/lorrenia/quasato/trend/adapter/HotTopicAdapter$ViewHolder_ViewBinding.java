/*
 * Binds a HotTopicAdapter.ViewHolder's hashtag field to the txt_hashtag TextView in its row view,
 * and clears that field again on unbind.
 */
package com.lorrenia.quasato.trend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class HotTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HotTopicAdapter.ViewHolder target;

    public HotTopicAdapter$ViewHolder_ViewBinding(HotTopicAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or is not a TextView, and names the
        // quoted field in its error.
        target.hashtag = Utils.findRequiredViewAsType(source, R.id.txt_hashtag, "field 'hashtag'", TextView.class);
    }

    @Override
    public void unbind() {
        HotTopicAdapter.ViewHolder target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hashtag = null;
    }
}
