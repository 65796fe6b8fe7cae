/*
 * Binds ArtistBean items from the base list adapter into rows inflated from item_artist_list, with
 * one ArtistViewHolder per row. Each bind does four things: it shows or hides the tag label
 * according to showTag, sets the artist name, loads a circle-cropped head image through
 * GlideImageLoader, and installs a click that opens the artist's songs through ActivityJumpUtil.
 * The row count is the size of getItems(), so rows appear only after items are set through the
 * base class.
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
import com.lorrenia.quasato.bean.ArtistListBean;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.view.viewHolder.ArtistViewHolder;

public class ArtistAdapter extends BaseListAdapter<ArtistListBean.ArtistBean> {

    public ArtistAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_list, parent, false);
        return new ArtistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArtistListBean.ArtistBean artist = getItems().get(position);
        ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
        // When showTag is false the tag becomes INVISIBLE rather than GONE, so the row still keeps
        // the tag's space.
        if (artist.showTag) {
            artistViewHolder.tag.setVisibility(View.VISIBLE);
            // Each branch sets both the text and the icon.
            if ("!".equals(artist.getFirstLetter())) {
                artistViewHolder.tag.setText("");
                artistViewHolder.tag.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_artist_hot_label), null, null, null);
            } else {
                artistViewHolder.tag.setText(artist.getFirstLetter());
                artistViewHolder.tag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            artistViewHolder.tag.setVisibility(View.INVISIBLE);
        }
        artistViewHolder.name.setText(artist.name);
        // The same placeholder is used while loading and on error, so a recycled row shows that
        // drawable rather than the previous artist's picture.
        GlideImageLoader.with(context).load(artist.profile_image).circleCrop().placeholder(R.drawable.singer_place_holder)
                .error(R.drawable.singer_place_holder).into(artistViewHolder.head);

        // The listener is replaced on every bind and captures the final artist, so a click passes
        // this row's name and id, with 0 as the last argument.
        artistViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.openSingerSongs(context, artist.name, artist.id, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }
}
