/*
 * Connects UserTaskView's player and box fields to the task_svg_layout and view_box children of
 * source. Clicks on the box reach onClickBox through a debouncing listener that suppresses rapid
 * repeats, and unbind undoes all of it.
 */
package com.lorrenia.quasato.online.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrenia.quasato.onlinelib.R;

public class UserTaskView_ViewBinding implements Unbinder {
    private UserTaskView target;
    private View boxView;

    public UserTaskView_ViewBinding(UserTaskView target) {
        this(target, target);
    }

    public UserTaskView_ViewBinding(final UserTaskView target, View source) {
        this.target = target;
        target.mSVGAImageView = (SVGAImageView) Utils.findRequiredViewAsType(source, R.id.task_svg_layout, "field 'mSVGAImageView'", SVGAImageView.class);
        View view = Utils.findRequiredView(source, R.id.view_box, "field 'viewBox' and method 'onClickBox'");
        target.viewBox = view;
        // The box is also kept here so unbind can remove the click listener, which holds a
        // reference to target.
        this.boxView = view;
        this.boxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBox(view);
            }
        });
    }

    public void unbind() {
        UserTaskView target = this.target;
        // Nulling target first makes a repeated unbind do nothing instead of touching the already
        // cleared boxView.
        if (target != null) {
            this.target = null;
            target.mSVGAImageView = null;
            target.viewBox = null;
            this.boxView.setOnClickListener((View.OnClickListener) null);
            this.boxView = null;
        }
    }
}
