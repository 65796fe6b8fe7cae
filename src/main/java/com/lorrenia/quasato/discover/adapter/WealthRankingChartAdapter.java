/*
 * Shows a numbered list of users, each as an avatar with "rank. name" text. The context, dataList
 * and click handling come from AdapterListeners. Creating a row routes through
 * createItemViewHolder and binding through bindItem. Each bind sets the verification badge, loads
 * the avatar, keys the avatar background to the row position and writes the numbered name.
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

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.Locale;

public class WealthRankingChartAdapter extends AdapterListeners<UserModel, RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only path that creates holders here.
        bindItem((ViewHolder) holder, position);
    }

    public WealthRankingChartAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_user_subitem, parent, false);
        return new ViewHolder(view);
    }


    public void bindItem(ViewHolder holder, int position) {
        UserModel bean = dataList.get(position);
        // The else branch clears the badge so a reused row does not keep the previous user's
        // verification.
        if (bean.verifiedInfo != null) {
            holder.icon.setVerifiedType(bean.verifiedInfo.verifiedType);
        } else {
            holder.icon.clearVerifiedType();
        }
        holder.icon.loadAvatar(bean.avatar);
        if (holder.icon.getBackground() != null) {
            // Sets the drawable's level to the position, so a level-aware background can vary by
            // rank: position 0 uses level 0.
            holder.icon.getBackground().setLevel(position);
        }

        // Newlines become spaces and outer whitespace is trimmed, so the name stays on one line.
        String name = bean.stageName.replace('\n', ' ').trim();

        // Formats the one-based rank before the name: position 2 with "Ann" gives "3. Ann".
        holder.title.setText(String.format(Locale.getDefault(), "%1$d. %2$s", position + 1, name));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        public AvatarView icon;
        @BindView(R.id.txt_title)
        public TextView title;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
