/*
 * Connects the fragment's Butter Knife bindings. The constructor looks up the camera row and the
 * back and OK views, failing if any is missing, and routes debounced clicks to clickBack and
 * clickOK. The fragment keeps this object as its Unbinder, and unbind undoes all of this once.
 */
package com.lorrenia.quasato.general.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public final class RecordingPermissionFragment_ViewBinding implements Unbinder {
    private RecordingPermissionFragment target;
    private View backView;
    private View okView;
    
    public RecordingPermissionFragment_ViewBinding(final RecordingPermissionFragment target, View source) {
        this.target = target;
        target.lytPermissionCamera = Utils.findRequiredViewAsType(source, R.id.permission_camera_layout, "field 'lytPermissionCamera'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.permissionBackIv, "method 'clickBack'");
        // The clickable views are kept so that unbind can remove their listeners later.
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.permissionOkTv, "method 'clickOK'");
        this.okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            
            @Override
            public void doClick(View view) {
                target.clickOK();
            }
        });
    }

    @Override
    public void unbind() {
        RecordingPermissionFragment target = this.target;
        // A null target means unbind already ran, so a repeat call returns at once instead of
        // touching views that were already cleared.
        if (target == null) {
            return;
        }
        this.target = null;
        target.lytPermissionCamera = null;
        backView.setOnClickListener(null);
        backView = null;
        okView.setOnClickListener(null);
        okView = null;
    }

}
