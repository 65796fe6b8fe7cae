/*
 * Supplies a blank square row for BlankMessageBean items in a multi-type list. createViewHolder
 * inflates the top-list layout. bindTop ignores the item's contents and only sizes the root view.
 */
package com.lorrenia.ktvlib.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.BlankMessageBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;

public class MessageTopViewBinder extends ItemViewBinder<BlankMessageBean, MessageTopViewBinder.CommentViewHolder> {

    private Context context;

    public MessageTopViewBinder(Context mActivity) {
        this.context = mActivity;
    }

    @Override
    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ktv_item_top_list_normal, parent, false);
        CommentViewHolder holder = new CommentViewHolder(normalView);
        return holder;
    }

    @Override
    protected void bindViewHolder(CommentViewHolder holder, BlankMessageBean item) {
        bindTop(holder, item);
    }

    protected void bindTop(CommentViewHolder holder, BlankMessageBean bean) {

        // Square blank item, as wide and as tall as the screen width
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());
        // New layout params replace those from the layout file on every bind, so a changed screen
        // width takes effect when the row is rebound. For example, a 1080px-wide screen gives a
        // 1080 by 1080 row. These are plain ViewGroup.LayoutParams, without margins.
        holder.rootLayout.setLayoutParams(layoutParams);
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_view)
        ViewGroup rootLayout;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
