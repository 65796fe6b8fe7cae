/*
 * Assigns the two meteor image views of a LibraryKTVMeteorView from ids in a source view, and sets
 * them to null on unbind. Unbinding twice throws.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class LibraryKTVMeteorView_ViewBinding implements Unbinder {
    private LibraryKTVMeteorView target;

    public LibraryKTVMeteorView_ViewBinding(LibraryKTVMeteorView target) {
        // The view itself is searched for its children.
        this(target, target);
    }

    public LibraryKTVMeteorView_ViewBinding(LibraryKTVMeteorView target, View source) {
        this.target = target;

        // A missing id, or a view that is not an ImageView, makes the lookup fail with the quoted
        // field name.
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.library_ktv_meteor_1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.library_ktv_meteor_2, "field 'imageView2'", ImageView.class);
    }

    @Override
    public void unbind() {
        LibraryKTVMeteorView target = this.target;
        // The first unbind leaves target null, which makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView1 = null;
        target.imageView2 = null;
    }
}
