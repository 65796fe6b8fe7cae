/*
 * Binding class that wires CommentInputView to its layout. The constructor finds four required
 * child views by id and assigns them to the target's package-private fields. It also routes clicks
 * on the send container through a debouncing listener to onViewClicked. unbind clears those fields
 * and the click listener, and a second unbind throws IllegalStateException.
 */
package com.lorrenia.ktvlib.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class CommentInputView_ViewBinding implements Unbinder {
    private CommentInputView target;

    private View clickView;

    public CommentInputView_ViewBinding(CommentInputView target) {
        // With one argument, the view itself is the root searched for child ids.
        this(target, target);
    }

    public CommentInputView_ViewBinding(final CommentInputView target, View source) {
        this.target = target;

        target.mDanmuBox = Utils.findRequiredViewAsType(source, R.id.cb_danmu, "field 'mDanmuBox'", CheckBox.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
        // The send container is found once as a plain View so it serves as both the mContainer
        // field and the click source.
        View view = Utils.findRequiredView(source, R.id.fl_send_container, "field 'mContainer' and method 'onViewClicked'");
        target.mContainer = Utils.castView(view, R.id.fl_send_container, "field 'mContainer'", FrameLayout.class);
        clickView = view;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.mGiftImage = Utils.findRequiredViewAsType(source, R.id.fl_gift_image, "field 'mGiftImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommentInputView target = this.target;
        // target is nulled before the fields are cleared, so any later unbind fails with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDanmuBox = null;
        target.mEditText = null;
        target.mContainer = null;
        target.mGiftImage = null;

        // The listener is removed from the kept view, because the target's mContainer field is
        // already null.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
