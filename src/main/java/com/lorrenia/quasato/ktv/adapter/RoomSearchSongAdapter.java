/*
 * Lists song search results in a RecyclerView and lets the user add a song from each row.
 * updateSongs swaps in a new result list and redraws; onBindViewHolder fills each row from its
 * SearchSong and turns the song's add state into the add label, the added label or a progress bar.
 * Tapping the sing button either adds the song to RoomSongManager directly, for room-list search
 * types, or marks it pending and hands it to SongActionListener.onAddSong; updateAddState later
 * records the outcome by song id and refreshes the list.
 */
package com.lorrenia.quasato.ktv.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.util.SongLabelStyler;

import java.util.ArrayList;
import java.util.List;

public class RoomSearchSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Fragment fragment;
    /**
     * Search keyword, used only to highlight matches in the titles of ViewHolderNoCopyRight rows.
     */
    private String keyword;
    private List<SearchSong> songs;
    private final SongActionListener listener;
    /**
     * Checked with SearchTypes.isRoomListType to decide whether the add label comes from
     * RoomSongManager and whether taps add there directly.
     */
    private int searchType;

    public RoomSearchSongAdapter(Fragment fragment, String keyWord, int searchType, SongActionListener listener) {
        this.fragment = fragment;
        this.keyword = keyWord;
        songs = new ArrayList<>();
        this.listener = listener;
        this.searchType = searchType;
    }

    public void updateSongs(List<SearchSong> list){
        // Keeps the caller's list itself rather than a copy and redraws every row; a null list
        // would throw in getItemCount.
        songs = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so each row is inflated as a ViewHolderDefault from
        // item_ktv_room_search_song.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ktv_room_search_song, viewGroup, false);
                holder = new ViewHolderDefault(view);
                break;
            case 1:
                View viewNoCopyRightView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_song_not_available, viewGroup, false);
                holder = new ViewHolderNoCopyRight(viewNoCopyRightView);
                break;
            default:

                // Any other type leaves holder null.
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // position is final so the click handler below can store it on the song with setIndex.
        final SearchSong item = songs.get(position);
        if (viewHolder instanceof ViewHolderDefault) {

            final ViewHolderDefault localHolder = (ViewHolderDefault) viewHolder;
            localHolder.song = item;
            String songLoadName = item.title;


            // Clears the previous text when the title is empty.
            if (!TextUtils.isEmpty(songLoadName)) {
                localHolder.mTvSong.setText(songLoadName);
            } else {
                localHolder.mTvSong.setText("");
            }



            // Redraws the title tags, passing item.hd as the only value taken from the song.
            SongLabelStyler.VipTextHelper.applyTags(localHolder.mTvSong, false, 0, item.hd, false);
            localHolder.mTvSinger.setText(item.artist);

            // A non-empty description is shown with the uploader icon; otherwise the app name is
            // shown with the official icon.
            if (!TextUtils.isEmpty(item.description)) {
                localHolder.mTvDes.setText(item.description);
                localHolder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0);
            } else {
                localHolder.mTvDes.setText(R.string.app_name);
                localHolder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
            }
            // The same placeholder drawable is shown while the cover loads and when loading fails.
            GlideImageLoader.with(fragment).load(item.cover_image).placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).into(localHolder.mIvIcon);

            // State 2 means added and state 0 means not added; each hides the progress bar and
            // sets the label's text, color and selected state.
            if (item.getAddState() == 2){
                localHolder.mProgressBar.setVisibility(View.INVISIBLE);
                localHolder.mTvAddSing.setVisibility(View.VISIBLE);
                localHolder.mTvAddSing.setSelected(true);
                localHolder.mTvAddSing.setTextColor(localHolder.itemView.getContext().getResources().getColor(R.color.ktv_song_add_selected));
                localHolder.mTvAddSing.setText(R.string.party_myroom_added_song);
            } else if (item.getAddState() == 0) {
                localHolder.mProgressBar.setVisibility(View.INVISIBLE);
                localHolder.mTvAddSing.setVisibility(View.VISIBLE);
                localHolder.mTvAddSing.setSelected(false);
                localHolder.mTvAddSing.setTextColor(localHolder.itemView.getContext().getResources().getColor(R.color.ktv_song_add_normal));
                localHolder.mTvAddSing.setText(R.string.party_myroom_add_song);
            } else if (item.getAddState() == 1) {
                localHolder.mProgressBar.setVisibility(View.VISIBLE);
                localHolder.mTvAddSing.setVisibility(View.INVISIBLE);
                return;
            }

            // For room-list searches the stored add state is overridden: membership in
            // RoomSongManager alone picks the added or add label, and the progress bar is hidden.
            if (SearchTypes.isRoomListType(searchType)) {
                localHolder.mProgressBar.setVisibility(View.INVISIBLE);
                if (RoomSongManager.INSTANCE.containsSearchSong(item)) {
                    localHolder.mTvAddSing.setVisibility(View.VISIBLE);
                    localHolder.mTvAddSing.setSelected(true);
                    localHolder.mTvAddSing.setTextColor(localHolder.itemView.getContext().getResources().getColor(R.color.ktv_song_add_selected));
                    localHolder.mTvAddSing.setText(R.string.party_myroom_added_song);
                } else {
                    localHolder.mTvAddSing.setVisibility(View.VISIBLE);
                    localHolder.mTvAddSing.setSelected(false);
                    localHolder.mTvAddSing.setTextColor(localHolder.itemView.getContext().getResources().getColor(R.color.ktv_song_add_normal));
                    localHolder.mTvAddSing.setText(R.string.party_myroom_add_song);
                }
            }

            // A new handler is set on each bind so it refers to this row's item and position.
            localHolder.mBtSing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SearchTypes.isRoomListType(searchType)) {
                        // Room-list searches add the song to RoomSongManager and mark the row
                        // added at once, without the listener or the pending state.
                        RoomSongManager.INSTANCE.addSearchSong(item);
                        localHolder.mTvAddSing.setVisibility(View.VISIBLE);
                        localHolder.mTvAddSing.setSelected(true);
                        localHolder.mTvAddSing.setTextColor(localHolder.itemView.getContext().getResources().getColor(R.color.ktv_song_add_selected));
                        localHolder.mTvAddSing.setText(R.string.party_myroom_added_song);
                    } else if (listener != null) {
                        // Only state 1 is blocked, so taps while a request is pending send nothing
                        // more.
                        if ((localHolder.song != null) && localHolder.song.getAddState() != 1){
                            // Records the bound position on the song before the listener receives
                            // it.
                            if (localHolder.song != null) localHolder.song.setIndex(position);
                            localHolder.song.setAddState(1);
                            localHolder.mProgressBar.setVisibility(View.VISIBLE);
                            localHolder.mTvAddSing.setVisibility(View.INVISIBLE);
                            listener.onAddSong(localHolder.song);
                        }
                    }
                }
            });
        } else if (viewHolder instanceof ViewHolderNoCopyRight) {
            final ViewHolderNoCopyRight localHolder = (ViewHolderNoCopyRight) viewHolder;
            localHolder.song = item;
            // Highlights the keyword inside the title with the control_tray_control color.
            localHolder.mTvSong.setText(StringUtils.highlight(item.title, keyword, R.color.control_tray_control, false));
            localHolder.mTvSinger.setText(item.artist);
            if (!TextUtils.isEmpty(item.description)) {
                localHolder.mTvDes.setText(item.description);
                localHolder.mTvDes.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so an empty description takes no space in the row.
                localHolder.mTvDes.setVisibility(View.GONE);
            }
            GlideImageLoader.with(fragment).load(item.cover_image).placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).into(localHolder.mIvIcon);
            // Tapping anywhere on this row reports onSongsChanged instead of adding the song.
            localHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSongsChanged();
                    }
                }
            });
        }
    }

    public void updateAddState(String songId, boolean isAddOperation){
        // Returns for an empty id or a null or empty list; otherwise the first song with a
        // matching id gets the flag and state, and all rows are redrawn even when none matched.
        if (TextUtils.isEmpty(songId) || songs == null || songs.size() == 0)
            return;
        for (SearchSong song : songs){
            if (song != null && TextUtils.equals(song.id, songId)){
                song.setAdded(isAddOperation);
                // Example: updateAddState(id, true) sets state 2, so the next bind shows the added
                // label; false sets 0 and shows the add label again.
                song.setAddState(isAddOperation ? 2 : 0);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public interface SongActionListener {
        void onSongsChanged();
        void onAddSong(SearchSong song);
    }

    static class ViewHolderDefault extends RecyclerView.ViewHolder {
        /**
         * Holds the item bound last, so the click handler reads and updates that song's current
         * add state.
         */
        public SearchSong song;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_song)
        MultiTagTextView mTvSong;
        @BindView(R.id.tv_singer)
        TextView mTvSinger;
        @BindView(R.id.tv_des)
        TextView mTvDes;
        @BindView(R.id.lyt_sing)
        View mBtSing;
        @BindView(R.id.tv_add_sing)
        TextView mTvAddSing;
        @BindView(R.id.progressbar_sing)
        ProgressBar mProgressBar;

        public ViewHolderDefault(View itemView) {
            super(itemView);
            // Binding must come before the styling below, since the annotated fields stay null
            // until ButterKnife fills them.
            ButterKnife.bind(this, this.itemView);
            // Title size, bold face and color are set once per holder rather than on each bind.
            mTvSong.setTextSize(14.0F);
            mTvSong.setTypeFace(Typeface.DEFAULT_BOLD);
            mTvSong.setTextColor(ResourceUtils.getColor2(R.color.search_result_song_title_text_color));
        }
    }

    static class ViewHolderNoCopyRight extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_song)
        TextView mTvSong;
        @BindView(R.id.tv_singer)
        TextView mTvSinger;
        @BindView(R.id.tv_des)
        TextView mTvDes;

        public SearchSong song;

        public ViewHolderNoCopyRight(View itemView) {
            super(itemView);
            ButterKnife.bind(this, this.itemView);
        }
    }
}
