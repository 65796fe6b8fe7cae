/*
 * Attaches each view field of a PartyStarViewBinder.StarViewHolder to the matching child of its
 * item layout, and later clears those fields. The constructor looks up twelve views by ID under
 * the given source view and stores each on the holder, cast to its declared type. unbind sets the
 * same twelve fields back to null and drops its own link to the holder. The constructor must run
 * before anything reads the holder's fields, and unbind can succeed only once per instance.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.view.PinkFollowButton;
import com.lorrenia.quasato.user.view.UserNameView;

public class PartyStarViewBinder$StarViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the holder later; a null value here means the bindings were
     * already cleared.
     */
    private PartyStarViewBinder.StarViewHolder holder;

    public PartyStarViewBinder$StarViewHolder_ViewBinding(PartyStarViewBinder.StarViewHolder holder, View source) {
        this.holder = holder;

        // A missing ID, or a view of another type, makes this lookup throw IllegalStateException
        // naming the quoted field, so the inflated layout must contain all twelve IDs.
        holder.rootView = Utils.findRequiredViewAsType(source, R.id.rank_item_root, "field 'rootView'", ViewGroup.class);
        holder.userPortrait = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'userPortrait'", BadgeAvatarView.class);
        holder.imageRank = Utils.findRequiredViewAsType(source, R.id.image_rank, "field 'imageRank'", ImageView.class);
        holder.txtTank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txtTank'", TextView.class);
        holder.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", UserNameView.class);
        holder.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
        holder.tvCoOwner = Utils.findRequiredViewAsType(source, R.id.tv_co_owner, "field 'tvCoOwner'", TextView.class);
        holder.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
        holder.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_lead_singer, "field 'tvLeader'", TextView.class);
        holder.coinNumTv = Utils.findRequiredViewAsType(source, R.id.txt_coin_count, "field 'coinNumTv'", TextView.class);
        holder.txtFollow = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'txtFollow'", PinkFollowButton.class);
        holder.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PartyStarViewBinder.StarViewHolder holder = this.holder;
        if (holder == null) {
            // A second unbind on the same instance stops here instead of repeating the clearing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call fails at the check above.
        this.holder = null;

        // Dropping these references lets the views be released even while the holder object itself
        // stays reachable.
        holder.rootView = null;
        holder.userPortrait = null;
        holder.imageRank = null;
        holder.txtTank = null;
        holder.userNameView = null;
        holder.tvOwner = null;
        holder.tvCoOwner = null;
        holder.tvAdmin = null;
        holder.tvLeader = null;
        holder.coinNumTv = null;
        holder.txtFollow = null;
        holder.tagTv = null;
    }
}
