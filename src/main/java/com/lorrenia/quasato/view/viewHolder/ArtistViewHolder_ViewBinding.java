/*
 * Finds the three views of an ArtistViewHolder by id in a row view, assigns them to the holder's
 * public fields, and nulls them on unbind.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class ArtistViewHolder_ViewBinding implements Unbinder {
    private ArtistViewHolder target;

    public ArtistViewHolder_ViewBinding(ArtistViewHolder target, View source) {
        this.target = target;

        // If a lookup fails, the fields assigned before it stay set and the later ones stay null,
        // as the constructor throws at that point.
        target.head = Utils.findRequiredViewAsType(source, R.id.artist_head, "field 'head'", CircleImageView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.artist_letter_tag, "field 'tag'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.artist_name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        ArtistViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head = null;
        target.tag = null;
        target.name = null;
    }
}
