/*
 * Stores the two views of an ArtistRecommendViewHolder, found by id in a row view, on that holder,
 * and unbind clears them again; the holder stays referenced until then.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class ArtistRecommendViewHolder_ViewBinding implements Unbinder {
    private ArtistRecommendViewHolder target;

    public ArtistRecommendViewHolder_ViewBinding(ArtistRecommendViewHolder target, View source) {
        this.target = target;

        target.headIv = Utils.findRequiredViewAsType(source, R.id.itemArtistRecommendHeadIv, "field 'headIv'", CircleImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.itemArtistRecommendNameIv, "field 'nameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ArtistRecommendViewHolder target = this.target;
        // A second unbind finds target already null and throws, because target is cleared before
        // the view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headIv = null;
        target.nameTv = null;
    }
}
