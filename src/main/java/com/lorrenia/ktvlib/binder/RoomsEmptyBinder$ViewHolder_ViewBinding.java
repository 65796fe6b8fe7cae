/*
 * Attaches the single prompt TextView of a RoomsEmptyBinder.ViewHolder to its layout child and
 * clears it on unbind, which works only once per instance.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class RoomsEmptyBinder$ViewHolder_ViewBinding implements Unbinder {
    private RoomsEmptyBinder.ViewHolder holder;

    public RoomsEmptyBinder$ViewHolder_ViewBinding(RoomsEmptyBinder.ViewHolder holder, View source) {
        this.holder = holder;

        // Throws IllegalStateException if the layout has no view with this ID or it is not a
        // TextView.
        holder.prompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'prompt'", TextView.class);
    }

    @Override
    public void unbind() {
        RoomsEmptyBinder.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Clearing the field lets the view be released while the holder object remains.
        holder.prompt = null;
    }
}
