/*
 * Attaches the eleven views of a blocked-user row to the fields of BlockerBinder.ViewHolder and
 * later detaches them. ButterKnife.bind, called from that holder's constructor, finds this class
 * from the holder's class name, so the constructor runs once per holder and unbind releases the
 * view references again.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class BlockerBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder that was bound. unbind sets it to null, which also marks the binding as cleared.
     */
    private BlockerBinder.ViewHolder holder;

    public BlockerBinder$ViewHolder_ViewBinding(BlockerBinder.ViewHolder target, View source) {
        this.holder = target;

        // Each lookup searches source for the id and casts the view to the given type. ButterKnife
        // throws if the id is absent or the view has another type, and the quoted field name
        // appears in that error, so every one of these ids must exist in the row layout.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'avatar'", BadgeAvatarView.class);
        target.admin = Utils.findRequiredViewAsType(source, R.id.txt_admin, "field 'admin'", TextView.class);
        target.coOwner = Utils.findRequiredViewAsType(source, R.id.txt_co_owner, "field 'coOwner'", TextView.class);
        target.broad = Utils.findRequiredViewAsType(source, R.id.txt_broad, "field 'broad'", TextView.class);
        target.stagename = Utils.findRequiredViewAsType(source, R.id.txt_stagename, "field 'stagename'", LinearGradientTextView.class);
        target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_levels, "field 'userNameView'", UserNameView.class);
        target.mTxtUnblock = Utils.findRequiredViewAsType(source, R.id.txt_unblock, "field 'mTxtUnblock'", TextView.class);
        target.mTxtRoomBlocker = Utils.findRequiredViewAsType(source, R.id.txt_room_blocker, "field 'mTxtRoomBlocker'", TextView.class);
        target.mTxtRemainingTime = Utils.findRequiredViewAsType(source, R.id.txt_remaining_time, "field 'mTxtRemainingTime'", TextView.class);
        target.mTxtBlockTime = Utils.findRequiredViewAsType(source, R.id.txt_block_time, "field 'mTxtBlockTime'", TextView.class);
        target.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BlockerBinder.ViewHolder target = this.holder;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;

        // Nulling the fields drops the holder's references to the views, so the inflated row can
        // be freed.
        target.avatar = null;
        target.admin = null;
        target.coOwner = null;
        target.broad = null;
        target.stagename = null;
        target.userNameView = null;
        target.mTxtUnblock = null;

        target.mTxtRoomBlocker = null;
        target.mTxtRemainingTime = null;
        target.mTxtBlockTime = null;
        target.ivNobleLabel = null;
    }
}
