/*
 * Attaches the seven view fields of a SingerQueueFirstViewBinder.SingerViewHolder to the children
 * of its queue row layout, and clears them again. The constructor finds each view by ID under the
 * source view and stores it, cast to the field's type. unbind sets all seven fields to null and
 * drops the holder reference. The constructor must finish before the holder's fields are read, and
 * unbind succeeds only once.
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

public class SingerQueueFirstViewBinder$SingerViewHolder_ViewBinding implements Unbinder {
    private SingerQueueFirstViewBinder.SingerViewHolder holder;

    public SingerQueueFirstViewBinder$SingerViewHolder_ViewBinding(SingerQueueFirstViewBinder.SingerViewHolder holder, View source) {
        this.holder = holder;

        // Each lookup throws IllegalStateException naming the quoted field if its ID is missing or
        // the view has another type.
        holder.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
        holder.coverImg = Utils.findRequiredViewAsType(source, R.id.civ_avatar_cover, "field 'coverImg'", ImageView.class);
        holder.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", BadgeAvatarView.class);
        holder.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.tvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'tvSong'", TextView.class);
    }

    @Override
    public void unbind() {
        SingerQueueFirstViewBinder.SingerViewHolder holder = this.holder;
        if (holder == null) {
            // A repeated unbind stops here, since the holder reference was cleared by the first
            // call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Dropping these references lets the views be released even if the holder outlives the
        // layout.
        holder.rootView = null;
        holder.coverImg = null;
        holder.civAvatar = null;
        holder.tvPosition = null;
        holder.tvTime = null;
        holder.tvName = null;
        holder.tvSong = null;
    }
}
