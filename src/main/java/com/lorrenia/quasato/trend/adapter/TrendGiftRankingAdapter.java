/*
 * Shows a row of gift-ranking avatars for UserModel items. Each row inflates
 * item_giftranking_feed, loads the user's avatar through GlideImageLoader as a circle crop with a
 * placeholder, and varies its background by rank through the drawable level. ButterKnife binds the
 * ViewHolder's two views.
 */
package com.lorrenia.quasato.trend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.user.model.UserModel;

public class TrendGiftRankingAdapter extends AdapterListeners {

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    protected ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_giftranking_feed, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Every element of items must be a UserModel, or this cast throws ClassCastException.
        UserModel bean = (UserModel) items.get(position);
        // The placeholder drawable shows while the avatar loads, and the circle crop shapes the
        // loaded bitmap before it reaches the CircleImageView.
        GlideImageLoader.with(holder.itemView.getContext()).load(bean.avatar).placeholder(R.drawable.singer_place_holder).circleCrop().into(holder.civAvatar);
        // Sets the background drawable's level to the adapter position, so a level-aware drawable
        // such as a LevelListDrawable can give each rank its own look: position 0 gives level 0
        // and position 2 gives level 2.
        holder.ivAvatarBg.getDrawable().setLevel(position);
    }

    protected TrendGiftRankingAdapter() {
        // Protected, so only this package or a subclass can create the adapter; both the context
        // and the listener handed to AdapterListeners are null.
        super(null, null);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar_bg_item_giftranking_feed)
        ImageView ivAvatarBg;
        @BindView(R.id.civ_avatar_item_giftranking_feed)
        CircleImageView civAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
