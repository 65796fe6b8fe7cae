/*
 * Binds live-room entries to items that show a cover image, a host avatar, the host nickname and
 * the room title. setModels keeps the caller's list reference, and clear empties that list in
 * place, so after setModels a clear also empties the caller's list. Each holder remembers the
 * model it was last bound to. A click on the item root passes that model and the current adapter
 * position to the HallItemClickListener given at construction.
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

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;

import java.util.ArrayList;
import java.util.List;

public class LiveHallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface HallItemClickListener {
        void onItemClick(LiveModel model, int pos);
    }

    private Context context;

    private HallItemClickListener listener;

    private List<LiveModel> models;

    public LiveHallAdapter(Context context, HallItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        models = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_hall_item_test_layout, parent, false);
        RecyclerView.ViewHolder holder = new HallViewHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry returns before the holder is touched, so the recycled holder keeps the
        // views and model of its previous binding.
        if (models == null || models.isEmpty()) {
            return;
        }
        LiveModel model = models.get(position);
        if (model == null) {
            return;
        }
        HallViewHolder viewHolder = (HallViewHolder) holder;
        viewHolder.model = model;

        // Both URLs start empty, so a model without a creator passes empty URLs to the loader.
        // With a creator, the cover falls back to the avatar URL when live_photo is empty.
        String avatarPhoto = "";
        String coverPhoto = "";
        if (model.creator != null) {
            avatarPhoto = TextUtils.isEmpty(model.creator.getProfileImage()) ? "" : model.creator.getProfileImage();
            coverPhoto = TextUtils.isEmpty(model.live_photo) ? avatarPhoto : model.live_photo;
            viewHolder.hostNameView.setText(model.creator.getNickName());

        } else {
            viewHolder.hostNameView.setText("");
        }

        GlideImageLoader.with(context.getApplicationContext()).load(avatarPhoto).circleCrop().centerCrop().into(viewHolder.avatarView);
        // The listener is replaced on every bind, and the lambda captures this bind's model, so a
        // recycled avatar opens the profile of the host it currently shows.
        viewHolder.avatarView.setOnClickListener(v -> {
            if (model.creator != null) {
                ActivityJumpUtil.openProfile(context, model.creator.uid, null);
            }
        });

        GlideImageLoader.with(context).load(coverPhoto).circleCrop().centerCrop().into(viewHolder.coverView);

        // Visibility is set in both branches because a recycled holder may have hidden the title
        // for an earlier model.
        if (TextUtils.isEmpty(model.name)) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setText(model.name);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    public void setModels(List<LiveModel> data) {
        this.models = data;
        notifyDataSetChanged();
    }

    public void clear() {
        if (models != null) {
            models.clear();
        }
        notifyDataSetChanged();
    }

    private static class HallViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView coverView;
        TextView hostNameView;
        ImageView avatarView;
        TextView titleView;
        LiveModel model;
        HallItemClickListener listener;

        HallViewHolder(View view, HallItemClickListener listener) {
            super(view);
            this.listener = listener;
            rootView = view.findViewById(R.id.live_item_root);
            coverView = view.findViewById(R.id.iv_img_cover);
            hostNameView = view.findViewById(R.id.tv_host_name);
            avatarView = view.findViewById(R.id.iv_host_avatar);
            titleView = view.findViewById(R.id.tv_video_title);
            // The lambda reads the model field when the click happens, not when the holder is
            // built, so it reports the most recent binding. getAdapterPosition can return
            // RecyclerView.NO_POSITION while the item is being removed.
            rootView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(model, getAdapterPosition());
                }
            });

        }
    }
}
