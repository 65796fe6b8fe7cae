/*
 * Fills all seven view fields of a MySongViewHolder from a row view by id and type, and clears
 * them on unbind. It holds the holder from construction until unbind, and a second unbind throws
 * because the reference is dropped first.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class MySongViewHolder_ViewBinding implements Unbinder {
    private MySongViewHolder target;

    public MySongViewHolder_ViewBinding(MySongViewHolder target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists under the source view and that the view is of
        // the requested class; the first failure throws and leaves the remaining fields
        // unassigned.
        target.songBgImg = Utils.findRequiredViewAsType(source, R.id.following_user_photo, "field 'songBgImg'", ImageView.class);
        target.songName = Utils.findRequiredViewAsType(source, R.id.following_user_name, "field 'songName'", TextView.class);
        target.singerName = Utils.findRequiredViewAsType(source, R.id.mysong_singer_name, "field 'singerName'", TextView.class);
        target.singGoldCount = Utils.findRequiredViewAsType(source, R.id.sing_gold_count, "field 'singGoldCount'", TextView.class);
        target.singBtn = Utils.findRequiredViewAsType(source, R.id.btn_follower_follow, "field 'singBtn'", TextView.class);
        target.uploaderView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_uploader, "field 'uploaderView'", TextView.class);
        target.singCountView = Utils.findRequiredViewAsType(source, R.id.mysongs_item_count, "field 'singCountView'", TextView.class);
    }

    @Override
    public void unbind() {
        MySongViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the holder's references to the row's views.
        target.songBgImg = null;
        target.songName = null;
        target.singerName = null;
        target.singGoldCount = null;
        target.singBtn = null;
        target.uploaderView = null;
        target.singCountView = null;
    }
}
