/*
 * Assigns UserHorseView's SVGA player field from source's horse_svg_layout child, and nulls it on
 * unbind.
 */
package com.lorrenia.quasato.online.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrenia.quasato.onlinelib.R;

public class UserHorseView_ViewBinding implements Unbinder {
    private UserHorseView target;

    public UserHorseView_ViewBinding(UserHorseView target) {
        this(target, target);
    }

    public UserHorseView_ViewBinding(UserHorseView target, View source) {
        this.target = target;
        // Throws if source has no horse_svg_layout or it is not an SVGAImageView.
        target.mSVGAImageView = (SVGAImageView) Utils.findRequiredViewAsType(source, R.id.horse_svg_layout, "field 'mSVGAImageView'", SVGAImageView.class);
    }

    public void unbind() {
        UserHorseView target = this.target;
        // Clearing target first makes a repeated unbind do nothing.
        if (target != null) {
            this.target = null;
            target.mSVGAImageView = null;
        }
    }
}
