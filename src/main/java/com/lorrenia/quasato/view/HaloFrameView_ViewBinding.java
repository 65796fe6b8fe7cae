/*
 * Binds the three halo ring image views of a HaloFrameView by id from a source view, and sets them
 * to null on unbind. A second unbind throws.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class HaloFrameView_ViewBinding implements Unbinder {
    private HaloFrameView target;

    public HaloFrameView_ViewBinding(HaloFrameView target) {
        // The view is also the root searched for its rings.
        this(target, target);
    }

    public HaloFrameView_ViewBinding(HaloFrameView target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not an ImageView, and the error
        // names the field.
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.library_live_halo_1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.library_live_halo_2, "field 'imageView2'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.library_live_halo_3, "field 'imageView3'", ImageView.class);
    }

    @Override
    public void unbind() {
        HaloFrameView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent before the fields are released.
        this.target = null;

        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
    }
}
