package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.ArrayList;
import java.util.List;

/**
 * A song's collab recordings (the song page's collab tab): each row shows the cover, the song and
 * the singer. A row plays the list from that recording; the singer's name opens the singer.
 */
public class CollabAdapter extends BaseListAdapter<Object> {
    private OnItemClickListener onItemClickListener;

    public CollabAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_up_next, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Recordings item = (Recordings) getItems().get(position);
        final int pos = position;
        ViewHolder h = (ViewHolder) holder;
        GlideImageLoader.with(h.image.getContext())
                .load(item.recording != null ? item.recording.cover_image : null)
                .error(R.drawable.song_place_holder)
                .placeholder(R.drawable.song_place_holder)
                .into(h.image);
        h.title.setText(item.song != null ? item.song.title : "");
        h.author.setText(item.user != null ? item.user.stageName : "");
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    List<Recordings> list = new ArrayList<>();
                    for (Object o : getItems()) {
                        list.add((Recordings) o);
                    }
                    onItemClickListener.onRecordingClick(list, item, pos);
                }
            }
        });
        h.author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && item.user != null) {
                    onItemClickListener.onUserClick(item.user.userID);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView author;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_play_up_next_image);
            title = itemView.findViewById(R.id.item_play_up_next_name);
            author = itemView.findViewById(R.id.item_play_up_next_author);
        }
    }

    public interface OnItemClickListener {
        void onRecordingClick(List<Recordings> mediaBeanList, Recordings item, int pos);

        void onUserClick(String userId);
    }
}
