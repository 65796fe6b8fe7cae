package com.lorrenia.quasato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.adapter.FooterAdapter;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.util.SongLabelStyler;
import com.lorrenia.quasato.view.viewHolder.SingCommonSongListViewHolder;

/**
 * An artist's songs (or a tag's): the rows of the song lists; a tap on a row and on its sing
 * button go to the listener.
 */
public class ArtistSongsAdapter extends FooterAdapter<ArtistSongs.SongListBean> {

    public interface ArtistSongsListener {
        void onItemClick(ArtistSongs.SongListBean song, int position);

        void onCollabClick(ArtistSongs.SongListBean song, int position);
    }

    private final ArtistSongsListener listener;

    /** pageName and sourceName name the list's page for the listener's logs. */
    public ArtistSongsAdapter(Context context, String pageName, String sourceName, ArtistSongsListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_song_list, parent, false);
        return new SingCommonSongListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        super.onBindViewHolder(holder, position);
        final ArtistSongs.SongListBean song = getItems().get(position);
        SingCommonSongListViewHolder viewHolder = (SingCommonSongListViewHolder) holder;
        viewHolder.authorTextView.setText(song.artist);
        if (!TextUtils.isEmpty(song.description)) {
            viewHolder.uploaderTextView.setText(song.description);
            viewHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0);
        } else {
            viewHolder.uploaderTextView.setText(R.string.app_name);
            viewHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
        }
        viewHolder.uploaderTextView.setVisibility(View.VISIBLE);
        if (song.sing_count > 0) {
            viewHolder.detailTextView.setVisibility(View.VISIBLE);
            viewHolder.detailTextView.setText(String.valueOf(song.sing_count));
        } else {
            viewHolder.detailTextView.setVisibility(View.GONE);
        }
        viewHolder.nameTextView.setText(song.title);
        SongLabelStyler.VipTextHelper.setLabels(viewHolder.nameTextView, song.is_vip, song.token_price, false, false);
        GlideImageLoader.with(context).load(song.cover_image).placeholder(R.drawable.song_place_holder)
                .error(R.drawable.song_place_holder).into(viewHolder.headImageView);
        viewHolder.singView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCollabClick(song, position);
            }
        });
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(song, position);
            }
        });
    }
}
