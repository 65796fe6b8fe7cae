/*
 * Assigns the seven view fields of a NotificationViewHolder from a row view and nulls them on
 * unbind, keeping the holder referenced in between.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
    private NotificationViewHolder target;

    public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
        this.target = target;

        // The lookups run in field order; a missing id or a view of the wrong class throws at that
        // field, so the ones above it are already set and the ones below stay null.
        target.notificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'notificationTitle'", TextView.class);
        target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.tv_notification_icon, "field 'notificationIcon'", CircleImageView.class);
        target.notificationDes = Utils.findRequiredViewAsType(source, R.id.tv_notification_des, "field 'notificationDes'", TextView.class);
        target.notificationTime = Utils.findRequiredViewAsType(source, R.id.tv_notification_time, "field 'notificationTime'", TextView.class);
        // Plain findRequiredView checks only that the id exists, with no type check, since the
        // field is declared as View.
        target.notificationView = Utils.findRequiredView(source, R.id.rl_notification_item, "field 'notificationView'");
        target.notificationFollowBtn = Utils.findRequiredViewAsType(source, R.id.btn_notice_follow, "field 'notificationFollowBtn'", TextView.class);
        target.gotoView = Utils.findRequiredView(source, R.id.ll_notice_jump, "field 'gotoView'");
    }

    @Override
    public void unbind() {
        NotificationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw.
        this.target = null;

        target.notificationTitle = null;
        target.notificationIcon = null;
        target.notificationDes = null;
        target.notificationTime = null;
        target.notificationView = null;
        target.notificationFollowBtn = null;
        target.gotoView = null;
    }
}
