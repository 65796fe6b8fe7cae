package com.lorrenia.quasato.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.ArrayList;
import java.util.List;

/**
 * The collabs recommended after a recording: each row plays the recording, and its button joins the
 * collab (or sings the song when it is no invitation).
 */
public class CollabRecommendAdapter extends RecyclerView.Adapter<CollabRecommendAdapter.Holder> {

    public interface OnCollabActionListener {
        void onSingClick(Recordings recordings, int position);

        void onJoinClick(Recordings recordings, int position);

        void onPlayClick(Recordings recordings, int position);
    }

    private final Context context;
    private final String pageName;
    private final String sourceName;
    private final OnCollabActionListener listener;
    private final List<Recordings> items = new ArrayList<>();

    public CollabRecommendAdapter(Context context, String pageName, String sourceName, OnCollabActionListener listener) {
        this.context = context;
        this.pageName = pageName;
        this.sourceName = sourceName;
        this.listener = listener;
    }

    public void setData(List<Recordings> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recommend_collab, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Recordings recordings = items.get(position);
        holder.title.setText(recordings.getSongName());
        holder.singer.setText(recordings.user == null ? null : recordings.user.stageName);
        final boolean invite = recordings.recording != null && recordings.recording.isCollabInvite();
        holder.action.setText(invite ? R.string.join : R.string.SING);
        GlideImageLoader.with(context).load(recordings.recording == null ? null : recordings.recording.cover_image)
                .placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).into(holder.cover);
        holder.itemView.setOnClickListener(v -> listener.onPlayClick(recordings, holder.getAdapterPosition()));
        holder.action.setOnClickListener(v -> {
            if (invite) {
                listener.onJoinClick(recordings, holder.getAdapterPosition());
            } else {
                listener.onSingClick(recordings, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView singer;
        final TextView action;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.img_cover);
            title = view.findViewById(R.id.txt_title);
            singer = view.findViewById(R.id.txt_singer);
            action = view.findViewById(R.id.btn_action);
        }
    }
}
