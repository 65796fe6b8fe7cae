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
import com.lorrenia.quasato.general.bean.SongList;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs recommended to sing after a recording; a row opens the song.
 */
public class SongsRecommendAdapter extends RecyclerView.Adapter<SongsRecommendAdapter.Holder> {

    public interface OnSongClickListener {
        void onSongSelected(String songId, String title);
    }

    private final Context context;
    private final String pageName;
    private final String sourceName;
    private final OnSongClickListener listener;
    private final List<SongList.Song> items = new ArrayList<>();

    public SongsRecommendAdapter(Context context, String pageName, String sourceName, OnSongClickListener listener) {
        this.context = context;
        this.pageName = pageName;
        this.sourceName = sourceName;
        this.listener = listener;
    }

    public void setData(List<SongList.Song> data) {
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
    public void onBindViewHolder(Holder holder, int position) {
        final SongList.Song song = items.get(position);
        holder.title.setText(song.title);
        holder.singer.setText(song.artist);
        holder.action.setText(R.string.SING);
        GlideImageLoader.with(context).load(song.cover_image)
                .placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).into(holder.cover);
        View.OnClickListener open = v -> listener.onSongSelected(song.id, song.title);
        holder.itemView.setOnClickListener(open);
        holder.action.setOnClickListener(open);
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
