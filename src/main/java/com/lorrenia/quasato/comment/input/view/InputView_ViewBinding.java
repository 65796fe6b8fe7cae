/*
 * Connects the four bound fields of InputView to views in the inflated layout and disconnects them
 * on unbind. The one-argument constructor searches the target itself, and each lookup by id uses
 * the required-view check, which fails if the view is missing or of another type. unbind may run
 * only once: it clears the target so a second call throws, then sets every bound field to null.
 */
package com.lorrenia.quasato.comment.input.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.lofter.post.view.RichEditText;

public class InputView_ViewBinding implements Unbinder {
    private InputView target;

    public InputView_ViewBinding(InputView target) {
        this(target, target);
    }

    public InputView_ViewBinding(InputView target, View source) {
        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", RichEditText.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_send_container, "field 'mContainer'", FrameLayout.class);
        target.mBottomSpace = Utils.findRequiredViewAsType(source, R.id.bottom_space, "field 'mBottomSpace'", Space.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    }

    @Override
    public void unbind() {
        InputView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null after unbind means any later use of these views fails at once
        // with a NullPointerException.
        target.mEditText = null;
        target.mContainer = null;
        target.mBottomSpace = null;
        target.avatar = null;

    }
}
