/*
 * Binds a PlayDetailInfoViewHolder by finding the user_info view under source, casting it to
 * UserInfoItemView and storing it in mVUserInfo. unbind nulls that field and may run only once; a
 * second call throws IllegalStateException because target is cleared first.
 */
package com.lorrenia.quasato.playdetail.viewbinder;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.playdetail.view.UserInfoItemView;

public class PlayDetailInfoBinder$PlayDetailInfoViewHolder_ViewBinding implements Unbinder {
    private PlayDetailInfoBinder.PlayDetailInfoViewHolder target;

    public PlayDetailInfoBinder$PlayDetailInfoViewHolder_ViewBinding(PlayDetailInfoBinder.PlayDetailInfoViewHolder target, View source) {
        this.target = target;

        target.mVUserInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'mVUserInfo'", UserInfoItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayDetailInfoBinder.PlayDetailInfoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVUserInfo = null;
    }
}
