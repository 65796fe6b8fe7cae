/*
 * Binds a magic ad row holder by finding its root LinearLayout and its FrameLayout container by id
 * and storing them in llRoot and flContainer. unbind nulls both fields and may run only once; a
 * repeated call throws IllegalStateException.
 */
package com.lorrenia.quasato.playdetail.viewbinder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class PlayDetailMagicADBinder$PlayDetailMagicADViewHolder_ViewBinding implements Unbinder {
    private PlayDetailMagicADBinder.PlayDetailMagicADViewHolder target;

    public PlayDetailMagicADBinder$PlayDetailMagicADViewHolder_ViewBinding(PlayDetailMagicADBinder.PlayDetailMagicADViewHolder target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root_item_magic_ad_playdetail, "field 'llRoot'", LinearLayout.class);
        // flContainer is the view that the ad binder empties and refills on each bind.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container_item_magic_ad_playdetail, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayDetailMagicADBinder.PlayDetailMagicADViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.flContainer = null;
    }
}
