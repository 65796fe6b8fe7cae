/*
 * Binds recommended live rooms to list items showing a rounded cover image, an optional border, an
 * optional host level icon, the host nickname, the room title, the viewer count and the host's
 * starlight value. setModels swaps in the caller's list and redraws every item. Each holder keeps
 * the last model it was bound to and passes it to the LiveRecommendClickListener when the item is
 * clicked. Every optional view is hidden first and then shown if it applies, because holders are
 * recycled across models.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;

import java.util.ArrayList;
import java.util.List;

public class LiveRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface LiveRecommendClickListener {
        void onItemClick(LiveModel model);
    }

    private List<LiveModel> models;

    private Context context;

    private LiveRecommendClickListener listener;

    public LiveRecommendAdapter(Context context, LiveRecommendClickListener listListener) {
        this.context = context;
        this.listener = listListener;
        models = new ArrayList<>();
    }

    public void setModels(List<LiveModel> data) {
        this.models = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_item_recommend_list, parent, false);
        RecyclerView.ViewHolder holder = new RecommendViewHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null or empty list returns early, and so does a null entry. In the null-entry case the
        // recycled holder keeps the previous model's views and click target.
        if (models == null || models.isEmpty()) {
            return;
        }

        LiveModel model = models.get(position);

        if (model == null) {
            return;
        }

        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        viewHolder.model = model;
        String photo = model.live_photo;
        if (TextUtils.isEmpty(photo)) {
            // Falls back to the host's profile image. This fallback dereferences creator,
            // so a model without live_photo needs a non-null creator.
            photo = model.creator.getProfileImage();
        }

        // INVISIBLE rather than GONE, so the border slot keeps its space in the layout whether or
        // not a border image exists.
        viewHolder.borderView.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(model.border_image_url)) {
            viewHolder.borderView.setVisibility(View.VISIBLE);
            GlideImageLoader.with(context.getApplicationContext())
                    .load(model.border_image_url)
                    .into(viewHolder.borderView);
        }

        viewHolder.levelIconView.setVisibility(View.GONE);
        // The level icon shows only when the creator and its anchor level model both exist and
        // isOpenAnchorLevel is true. If any link is missing, the icon stays gone.
        if (model.creator != null && model.creator.anchorLevelModel != null && model.creator.anchorLevelModel.isOpenAnchorLevel) {
            viewHolder.levelIconView.setVisibility(View.VISIBLE);
            GlideImageLoader.with(context)
                    .load(model.creator.anchorLevelModel.levelIconUrl)
                    .into(viewHolder.levelIconView);
        }

        // Center-crops first and then rounds the corners by 4 dp converted to pixels, so the
        // rounding applies to the already cropped bitmap.
        GlideImageLoader.with(context)
                .load(photo)
                .transforms(new CenterCrop(), new RoundedCorners(DensityUtils.dipToPx(4.0F)))
                .into(viewHolder.avatarView);

        viewHolder.hostNameView.setVisibility(View.GONE);
        viewHolder.titleView.setVisibility(View.GONE);

        if (model.creator != null && !TextUtils.isEmpty(model.creator.getNickName())) {
            viewHolder.hostNameView.setText(model.creator.getNickName());
            viewHolder.hostNameView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(model.name)) {
            viewHolder.titleView.setText(model.name);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }

        // online_users is shown as the text it holds. A null or empty value displays 0.
        if (!TextUtils.isEmpty(model.online_users)) {
            viewHolder.viewersView.setText(model.online_users);
        } else {
            viewHolder.viewersView.setText("0");
        }

        // starlight is turned into text with String.valueOf. Without a creator the field shows 0.
        if (model.creator != null) {
            viewHolder.starlightView.setText(String.valueOf(model.creator.starlight));
        } else {
            viewHolder.starlightView.setText("0");
        }

    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    private static class RecommendViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView viewersView;
        TextView starlightView;
        TextView hostNameView;
        TextView titleView;

        ImageView borderView;
        ImageView levelIconView;

        LiveModel model;
        LiveRecommendClickListener listener;

        RecommendViewHolder(View itemView, LiveRecommendClickListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            viewersView = itemView.findViewById(R.id.txt_viewers);
            starlightView = itemView.findViewById(R.id.txt_starlight);
            hostNameView = itemView.findViewById(R.id.host_name);
            titleView = itemView.findViewById(R.id.live_title);
            borderView = itemView.findViewById(R.id.img_cover_border);
            levelIconView = itemView.findViewById(R.id.iv_host_level);

            this.listener = listener;

            // Checks the model as well as the listener, so a click before the first bind does
            // nothing.
            itemView.setOnClickListener(v -> {
                if (listener != null && model != null) {
                    listener.onItemClick(model);
                }
            });
        }

    }


}
