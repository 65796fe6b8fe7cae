/*
 * Binds MultiVoiceFragment's mRoomBgImg to the room_bg_img view in the given root and clears it in
 * unbind; the lookup throws if that view is missing or not an ImageView, and a second unbind
 * throws IllegalStateException.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class MultiVoiceFragment_ViewBinding implements Unbinder {
    private MultiVoiceFragment target;

    public MultiVoiceFragment_ViewBinding(MultiVoiceFragment target, View source) {
        this.target = target;

        target.mRoomBgImg = Utils.findRequiredViewAsType(source, R.id.room_bg_img , "field 'mRoomBgImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        MultiVoiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoomBgImg = null;
    }
}
