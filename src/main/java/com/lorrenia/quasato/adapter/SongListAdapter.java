/*
 * Binds general SongList.Song items into the same common song row and holder as
 * PlaylistSongsAdapter, following the same uploader, sing-count, title and cover rules. Unlike
 * that adapter it records no analytics, passes false for the last label argument, and opens the
 * collab dialog with null in place of a page provider. A click on the row opens the song detail
 * through ActivityJumpUtil.
 */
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
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.util.SongLabelStyler;
import com.lorrenia.quasato.view.viewHolder.SingCommonSongListViewHolder;

/**
 * 歌曲列表adapter
 */
public class SongListAdapter extends FooterAdapter<SongList.Song> {

    public SongListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_song_list, parent, false);
        return new SingCommonSongListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        super.onBindViewHolder(holder, position);
        final SongList.Song songsBean = getItems().get(position);
        SingCommonSongListViewHolder viewHolder = (SingCommonSongListViewHolder) holder;
        viewHolder.authorTextView.setText(songsBean.artist);
        // Each branch sets text, icon and visibility, so a recycled holder never keeps the other
        // case's icon.
        if (!TextUtils.isEmpty(songsBean.description)) {
            viewHolder.uploaderTextView.setText(songsBean.description);
            viewHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0);
            viewHolder.uploaderTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.uploaderTextView.setText(R.string.app_name);
            viewHolder.uploaderTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
            viewHolder.uploaderTextView.setVisibility(View.VISIBLE);
        }
        // Counts of zero or below use GONE. For example, sing_count 5 shows "5", and 0 removes the
        // view from the layout.
        if (songsBean.sing_count > 0) {
            viewHolder.detailTextView.setVisibility(View.VISIBLE);
            viewHolder.detailTextView.setText(String.valueOf(songsBean.sing_count));
        } else {
            viewHolder.detailTextView.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so both end as an empty name.
        CharSequence nameText = songsBean.title;
        if (!TextUtils.isEmpty(nameText)) {
            viewHolder.nameTextView.setText(nameText);
        } else {
            viewHolder.nameTextView.setText("");
        }
        // The last two arguments are fixed at false here; only is_vip and token_price vary per
        // song.
        SongLabelStyler.VipTextHelper.setLabels(viewHolder.nameTextView, songsBean.is_vip, songsBean.token_price, false, false);
        GlideImageLoader.with(context).load(songsBean.cover_image).placeholder(R.drawable.song_place_holder)
                .error(R.drawable.song_place_holder).into(viewHolder.headImageView);
        viewHolder.singView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null goes where PlaylistSongsAdapter passes itself, so no page provider
                // accompanies the dialog.
                CollabDialogHelper.showSongCollabDialog(context, songsBean, position, null);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.openSongDetailNoSource(context, songsBean.title, songsBean.id);
            }
        });
    }
}
