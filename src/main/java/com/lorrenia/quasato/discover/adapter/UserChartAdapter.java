/*
 * Shows a ranked list of users, each row with a badge avatar and a numbered stage name, using the
 * item_discover_user_subitem layout. AdapterListeners supplies the items list, context and click
 * listener. Verified and pendant data for the avatar come from helper methods on
 * BaseUserModel.CREATOR.
 */
package com.lorrenia.quasato.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Locale;

public class UserChartAdapter extends AdapterListeners<UserModel, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder came from createUserViewHolder; another holder type would
        // throw ClassCastException.
        bindItem((ViewHolder) holder, position);
    }

    public UserChartAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    public ViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_user_subitem, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        UserModel bean = items.get(position);
        // Passes the avatar image with the verified type, pendant URL and pendant type, in the
        // order setAvatar takes them.
        holder.icon.setAvatar(bean.avatar,
                BaseUserModel.CREATOR.getVerifiedType(bean),
                BaseUserModel.CREATOR.getPendantUrl(bean),
                BaseUserModel.CREATOR.getPendantType(bean));
        // Newlines become spaces and the ends are trimmed so the name fits one line; a null
        // stageName would throw here.
        String name = bean.stageName.replace('\n', ' ').trim();
        // The number is the position argument plus one; for example, position 0 with name "Lee"
        // shows "1. Lee".
        holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", position + 1, name));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        public BadgeAvatarView icon;

        @BindView(R.id.txt_title)
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
