/*
 * Declares seven view fields for a notification row: four TextViews, one CircleImageView and two
 * fields typed only as View, which lets any widget sit at those ids. No bind call happens here, so
 * the fields stay null until a NotificationViewHolder_ViewBinding assigns them.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;

/**
 * Notification view holder
 */

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_notification_title)
    public TextView        notificationTitle;
    @BindView(R.id.tv_notification_icon)
    public CircleImageView notificationIcon;
    @BindView(R.id.tv_notification_des)
    public TextView        notificationDes;
    @BindView(R.id.tv_notification_time)
    public TextView        notificationTime;
    @BindView(R.id.rl_notification_item)
    public View            notificationView;
    @BindView(R.id.btn_notice_follow)
    public TextView        notificationFollowBtn;
    @BindView(R.id.ll_notice_jump)
    public View            gotoView;

    protected NotificationViewHolder() {
        super(null);
    }
}
