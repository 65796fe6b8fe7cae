/*
 * Binds PlaylistItemBean items into grid cells from item_playlist_grid on top of FooterAdapter,
 * which obtains item holders through createItemViewHolder. Each cell shows the item text, its icon
 * loaded through GlideImageLoader, and a track count formatted from the item's value. A click
 * opens the item's url with the text as its title.
 */
package com.lorrenia.quasato.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.PlaylistBean;
import com.lorrenia.quasato.general.adapter.FooterAdapter;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.view.viewHolder.PlaylistViewHolder;

/**
 * 歌单Adapter
 */
public class PlaylistAdapter extends FooterAdapter<PlaylistBean.PlaylistItemBean> {

    public PlaylistAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_grid, parent, false);
        return new PlaylistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first. The cast and getItems().get(position) below require position
        // to be an item row whose holder is a PlaylistViewHolder.
        super.onBindViewHolder(holder, position);
        final PlaylistBean.PlaylistItemBean listsBean = getItems().get(position);
        PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;

        playlistViewHolder.itemPlaylistName.setText(listsBean.text);

        // The same placeholder serves while loading and on error, so a recycled cell does not keep
        // a stale icon.
        GlideImageLoader.with(context).load(listsBean.icon)
                .placeholder(R.drawable.imgmask1)
                .error(R.drawable.imgmask1)
                .into(playlistViewHolder.itemPlaylistPic);
        // getFormattedString fills the playlist_tracks string with listsBean.value, so how the
        // count reads depends on that resource's format.
        playlistViewHolder.itemPlaylistTracks.setText(ResourceUtils.getFormattedString(R.string.playlist_tracks, listsBean.value));

        playlistViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the final bean captured at bind time, both for the title and for
                // the url it opens.
                ActivityJumpUtil.openUrl(context, listsBean.text, listsBean.url);
            }
        });
    }
}
