/*
 * Binds recommended live rooms to small items that show only a cover image with rounded corners.
 * setModels stores the caller's list and redraws every item. Each holder remembers its bound
 * model, and a click on the item passes that model to the SmallRecommendClickListener. The model's
 * title, host, viewer and level fields are not displayed here.
 */
package com.lorrenia.livelib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;

import java.util.ArrayList;
import java.util.List;

public class LiveSmallRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SmallRecommendClickListener {
        void onItemClick(LiveModel model);
    }

    private List<LiveModel> models;

    private Context context;

    private LiveSmallRecommendAdapter.SmallRecommendClickListener listener;

    public LiveSmallRecommendAdapter(Context context, LiveSmallRecommendAdapter.SmallRecommendClickListener listListener) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.live_item_recommend_small_list, parent, false);
        RecyclerView.ViewHolder holder = new SmallRecommendViewHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null or empty list, or a null entry, returns before the holder is touched, so a
        // recycled holder keeps its previous image and model.
        if (models == null || models.isEmpty()) {
            return;
        }

        LiveModel model = models.get(position);

        if (model == null) {
            return;
        }

        SmallRecommendViewHolder viewHolder = (SmallRecommendViewHolder) holder;
        viewHolder.model = model;
        // The cover comes from live_photo and falls back to the creator's profile image when
        // live_photo is empty. The fallback reads model.creator directly, so a model without
        // live_photo must carry a creator.
        String photo = model.live_photo;
        if (TextUtils.isEmpty(photo)) {
            photo = model.creator.getProfileImage();
        }

        // Loads through the application context, then center-crops and rounds the corners by 4 dp
        // converted to pixels, in that order.
        GlideImageLoader.with(context.getApplicationContext())
                .load(photo)
                .transforms(new CenterCrop(), new RoundedCorners(DensityUtils.dipToPx(4.0F)))
                .into(viewHolder.avatarView);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    private static class SmallRecommendViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;

        LiveModel model;
        LiveSmallRecommendAdapter.SmallRecommendClickListener listener;

        SmallRecommendViewHolder(View itemView, LiveSmallRecommendAdapter.SmallRecommendClickListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);

            this.listener = listener;

            // The anonymous listener reads the holder's model field when clicked, so it reports
            // the most recently bound model. It ignores clicks until a model has been bound, and
            // also when no listener was given.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null && model != null){
                        listener.onItemClick(model);
                    }
                }
            });
        }

    }

}
