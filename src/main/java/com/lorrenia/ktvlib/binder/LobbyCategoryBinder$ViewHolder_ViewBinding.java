/*
 * Attaches the single title TextView of a lobby category row to LobbyCategoryBinder.ViewHolder and
 * clears it in unbind. The holder's ButterKnife.bind call creates this object.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class LobbyCategoryBinder$ViewHolder_ViewBinding implements Unbinder {
    private LobbyCategoryBinder.ViewHolder holder;

    public LobbyCategoryBinder$ViewHolder_ViewBinding(LobbyCategoryBinder.ViewHolder target, View source) {
        this.holder = target;

        // ButterKnife throws here if txt_title is missing from the layout or is not a TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LobbyCategoryBinder.ViewHolder target = this.holder;
        // unbind may run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;

        target.title = null;
    }
}
