/*
 * Renders one song search result as a section with a header title, a single row and a footer in a
 * sectioned RecyclerView list. The base class receives the header and footer layouts from the
 * constructor. createItemViewHolder inflates the row, and bindItemViewHolder fills it from the
 * stored song and routes taps to the OnSongClickListener. The sing button depends on the search
 * type: in live search it adds the song to RoomSongManager, and otherwise it reports a sing click
 * carrying the bound position. Header and row holders get their views from the ButterKnife
 * bindings generated for each holder class.
 */
package com.lorrenia.quasato.search.adapter;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.util.SongLabelStyler;

public class SearchBestSongSection extends BaseSection {
    private Fragment fragment;
    private SearchSong song;
    private Spanned headerTitle;
    private OnSongClickListener listener;
    private int searchType;

    /**
     * Header and footer layout ids go to the base class; the fragment is used only as the context
     * for cover image loads during binding.
     */
    public SearchBestSongSection(Fragment fragment, SearchSong songData, Spanned title, int type, OnSongClickListener listener) {
        super(R.layout.search_section_header, R.layout.search_all_section_footer);
        this.fragment = fragment;
        this.song = songData;
        this.headerTitle = title;
        this.searchType = type;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // The section always has exactly one row, the single song given to the constructor.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so createItemViewHolder builds the playable-row holder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 falls through and returns null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_search_song_best, parent, false);
            holder = new ViewHolderDefault(view);
        } else if (viewType == 1) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_search_song_not_available, parent, false);
            holder = new ViewHolderNoCopyRight(view);
        }
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every position binds the same stored song, since the section has one row.
        final SearchSong item = song;

        if (holder instanceof ViewHolderDefault) {
            final ViewHolderDefault localHolder = (ViewHolderDefault) holder;
            localHolder.song = item;
            CharSequence songTitle = item.title;
            // An empty title clears the text, so the labels below are not added to an old title.
            if (!TextUtils.isEmpty(songTitle)) {
                localHolder.mTvSong.setText(songTitle);
            } else {
                localHolder.mTvSong.setText("");
            }
            // Runs on every bind with the current song's is_vip, token_price, hd and showScore,
            // after the title text has been set.
            SongLabelStyler.VipTextHelper.applyStyle(localHolder.mTvSong, item.is_vip, item.token_price, item.hd, item.showScore);
            // A KTV-sourced song gets the queue label; the live-search branch below overwrites the
            // label again when that search type applies.
            if (localHolder.song.isKtvFrom()) {
                localHolder.mBtSing.setText(R.string.party_room_button_queue);
            }
            localHolder.mTvSinger.setText(item.artist);
            // A non-empty description is shown with the uploader icon. Otherwise the app name is
            // shown with the official icon, so this line is never left blank.
            if (!TextUtils.isEmpty(item.description)) {
                localHolder.mTvDes.setText(item.description);
                localHolder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0);
            } else {
                localHolder.mTvDes.setText(R.string.app_name);
                localHolder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
            }
            // The same drawable serves as placeholder and error image, so a missing or failed
            // cover still leaves an image in the row.
            GlideImageLoader.with(fragment).load(item.cover_image).centerCrop().placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).into(localHolder.mIvIcon);
            // The handler reads localHolder.song at tap time rather than the captured item, so it
            // reports the song the holder last bound.
            localHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(localHolder.song);
                    }
                }
            });
            // In live search the button starts with the add label and background. It switches to
            // the added look when the room list already contains the song, and only a song not yet
            // added gets a click handler.
            if (SearchTypes.isLiveSearch(searchType)) {
                localHolder.mBtSing.setText(ResourceUtils.getString2(R.string.live_add));
                localHolder.mBtSing.setBackground(ResourceUtils.getDrawable2(R.drawable.sing_btn_bg));
                if (RoomSongManager.INSTANCE.containsSearchSong(item)) {
                    localHolder.mBtSing.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_grey_radius_3));
                    localHolder.mBtSing.setText(ResourceUtils.getString2(R.string.live_added));
                } else {
                    localHolder.mBtSing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Adding the song and switching to the added look both require a
                                // non-null listener, although the listener itself is not called
                                // here. The button changes at once, without waiting for a rebind.
                                RoomSongManager.INSTANCE.addSearchSong(item);
                                localHolder.mBtSing.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_grey_radius_3));
                                localHolder.mBtSing.setText(ResourceUtils.getString2(R.string.live_added));
                            }
                        }
                    });
                }
            } else {
                // Outside live search, a tap stamps the song with the position given to this bind
                // before passing it on. For example, a bind at position 3 leads to setIndex(3) and
                // then onSingClick.
                localHolder.mBtSing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (localHolder.song != null) {
                                localHolder.song.setIndex(position);
                            }
                            listener.onSingClick(localHolder.song);
                        }
                    }
                });
            }
        } else if (holder instanceof ViewHolderNoCopyRight) {
            // The unavailable row has no sing button, and it hides the description when it is
            // empty instead of showing a fallback text.
            final ViewHolderNoCopyRight localHolder = (ViewHolderNoCopyRight) holder;
            localHolder.song = item;
            localHolder.mTvSong.setText(item.title);
            localHolder.mTvSinger.setText(item.artist);
            if (!TextUtils.isEmpty(item.description)) {
                localHolder.mTvDes.setText(item.description);
                localHolder.mTvDes.setVisibility(View.VISIBLE);
            } else {
                localHolder.mTvDes.setVisibility(View.GONE);
            }
            GlideImageLoader.with(fragment).load(item.cover_image).placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).into(localHolder.mIvIcon);
            localHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(localHolder.song);
                    }
                }
            });
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds because createHeaderViewHolder returns a SongHeaderViewHolder for this
        // section.
        SongHeaderViewHolder headerViewHolder = (SongHeaderViewHolder) holder;
        headerViewHolder.mTvName.setTextColor(ResourceUtils.getColor2(R.color.search_best_section_title_text_color));
        headerViewHolder.mTvName.setText(headerTitle);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new SongHeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new SongFooterViewHolder(view);
    }

    static class SongHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;

        public SongHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SongFooterViewHolder extends RecyclerView.ViewHolder {
        SongFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for a playable song. The song field is set on each bind and read later by the
     * click handlers.
     */
    static class ViewHolderDefault extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_song)
        MultiTagTextView mTvSong;
        @BindView(R.id.tv_singer)
        TextView mTvSinger;
        @BindView(R.id.tv_des)
        TextView mTvDes;
        @BindView(R.id.lyt_sing)
        TextView mBtSing;
        public SearchSong song;

        public ViewHolderDefault(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Title size, bold face and color are set once when the holder is created, not on each
            // bind, so they stay the same across recycling.
            mTvSong.setTextSize(16);
            mTvSong.setTypeFace(Typeface.DEFAULT_BOLD);
            mTvSong.setTextColor(ResourceUtils.getColor2(R.color.search_result_song_title_text_color));
        }
    }

    /**
     * Row holder for a song shown as unavailable; it has no sing button.
     */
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
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onItemClick fires on a tap anywhere on a row. onSingClick fires from the sing button outside
     * live search, after the song's index has been set.
     */
    public interface OnSongClickListener {
        void onItemClick(SearchSong song);

        void onSingClick(SearchSong song);
    }
}
