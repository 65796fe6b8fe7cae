/*
 * Renders one section of a sectioned search list: a header with a title and an optional "more"
 * link, one song row per list entry, and a footer. Binding a row stores the song on its holder,
 * highlights the keyword in the title, loads the cover through Glide, logs a show event and sets
 * click listeners that report to SongActionListener. When searchType is a live-room type, the sing
 * button adds the song to RoomSongManager and shows an added state. Otherwise it forwards to
 * onSingClick. The holders' constructors call ButterKnife.bind, which fills their view fields
 * through the matching ViewBinding classes.
 */
package com.lorrenia.quasato.search.adapter;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.AnalyticsConfig;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.util.SongLabelStyler;

import java.util.List;

public class SearchAllSongSection extends BaseSection {


    /**
     * Held by reference and read on every count and bind, so it must not be null.
     */
    private List<SearchSong> songs;
    private SongActionListener listener;

    private Fragment fragment;
    /**
     * Highlighted in song titles and sent with events, joined to the search session id as
     * "keyword_sessionId". For example, "love" with session "s1" gives "love_s1".
     */
    private String keyword;
    private String headerTitle;
    private boolean showSeeMore;
    /**
     * 参考SearchTypes searchType
     */
    public int searchType;
    /**
     * Used only in the show event logged for unavailable-song rows.
     */
    private String pageName;
    private String sourceName;


    public SearchAllSongSection(Fragment fragment, String pageName, String sourceName, String keyword, List<SearchSong> songs, String headerTitle, SongActionListener listener, boolean showSeeMore, int searchType) {
        // Hands the shared header and footer layouts to BaseSection.
        super(R.layout.search_all_section_header, R.layout.search_all_section_footer);
        this.fragment = fragment;
        this.pageName = pageName;
        this.sourceName = sourceName;
        this.keyword = keyword;
        this.songs = songs;
        this.headerTitle = headerTitle;
        this.listener = listener;
        this.showSeeMore = showSeeMore;
        this.searchType = searchType;
    }

    @Override
    public int getItemCount() {
        // Count equals the list size; an empty list yields no song rows.
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, which onCreateItemViewHolder maps to the regular song
        // layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 0 inflates the regular row and type 1 the unavailable-song row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_song, parent, false);
            viewHolder = new ViewHolderDefault(view);


        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_song_not_available, parent, false);
            viewHolder = new ViewHolderNoCopyRight(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position is relative to this section, so it indexes songs directly.
        final SearchSong song = songs.get(position);
        if (holder instanceof ViewHolderDefault) {
            final ViewHolderDefault viewHolder = (ViewHolderDefault) holder;
            // Click listeners read viewHolder.song at click time, so the holder must carry the
            // song of its current bind.
            viewHolder.song = song;

            CharSequence title = song.title;
            // A null or empty title is shown as empty text instead of going through keyword
            // highlighting.
            if (!TextUtils.isEmpty(title)) {
                viewHolder.mTvSong.setText(StringUtils.highlightKeyword(title.toString(), keyword, R.color.control_tray_control, false));
            } else {
                viewHolder.mTvSong.setText("");
            }
            SongLabelStyler.VipTextHelper.showSongTags(viewHolder.mTvSong, song.is_vip, song.token_price, song.hd, song.showScore);
            viewHolder.mTvSinger.setText(song.artist);
            // If the song has no description, the row shows the app name with the official icon.
            // If it has one, the row shows that text with the uploader icon.
            if (!TextUtils.isEmpty(song.description)) {
                viewHolder.mTvDes.setText(song.description);
                viewHolder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0);
            } else {
                viewHolder.mTvDes.setText(R.string.app_name);
                viewHolder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
            }
            // The corner radius is 2 dp, converted to pixels for the current screen density.
            GlideImageLoader.with(fragment)
                    .load(song.cover_image)
                    .placeholder(R.drawable.song_place_holder)
                    .error(R.drawable.song_place_holder)
                    .transform(new RoundedCorners(DensityUtils.dipToPx(2.0F)))
                    .into(viewHolder.mIvIcon);
            // The show event is logged on every bind, so a row that scrolls back into view is
            // logged again.
            EventLogger.getInstance().logShow("search_result", "song_show", null, CollectionUtils.mapOf("song_id", song.id, "show_song_position", position, "keyword", keyword, "search_key", keyword + "_" + AnalyticsConfig.searchSessionId, "recommend", 0, "tab", "all"));
            // Recycled holders may still show an earlier label, so each bind sets the label again:
            // the queue text for songs whose isKtvFrom() is true, or the text captured from the
            // layout at creation.
            if (viewHolder.song.isKtvFrom()) {
                viewHolder.mtvSing.setText(R.string.party_room_button_queue);
            } else {
                viewHolder.mtvSing.setText(viewHolder.defaultSingText);
            }
            // The row listener is replaced on each bind, and it sends nothing while no listener
            // was supplied.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        EventLogger.getInstance().logClick("search_result", "search_item_song", null, CollectionUtils.mapOf("song_id", song.id, "keyword", keyword, "search_key", keyword + "_" + AnalyticsConfig.searchSessionId, "recommend", 0, "tab", "all"));
                        listener.onSongClick(viewHolder.song);
                    }

                }
            });

            // In live-room searches, this label and background override the text chosen above.
            if (SearchTypes.isLiveRoomType(searchType)) {
                //直播间搜索歌曲添加到房间点歌
                viewHolder.mtvSing.setText(ResourceUtils.getString2(R.string.live_add));
                viewHolder.mtvSing.setBackground(ResourceUtils.getDrawable2(R.drawable.sing_btn_bg));
                // A song already in the room gets the grey "added" look and no click listener, so
                // tapping does nothing.
                if (RoomSongManager.INSTANCE.containsSearchSong(song)) {
                    viewHolder.mtvSing.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_grey_radius_3));
                    viewHolder.mtvSing.setText(ResourceUtils.getString2(R.string.live_added));
                    viewHolder.mBtSing.setOnClickListener(null);
                } else {
                    // The tap switches the button to the added look first, then hands the song to
                    // RoomSongManager.
                    viewHolder.mBtSing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.mtvSing.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_grey_radius_3));
                            viewHolder.mtvSing.setText(ResourceUtils.getString2(R.string.live_added));
                            RoomSongManager.INSTANCE.addSearchSong(song);
                        }
                    });
                }
            } else {
                //去唱歌
                viewHolder.mBtSing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (viewHolder.song != null) {
                                viewHolder.song.setIndex(position);
                            }
                            EventLogger.getInstance().logClick("search_result", "search_item_song_sing", null, CollectionUtils.mapOf("song_id", song.id, "keyword", keyword, "search_key", keyword + "_" + AnalyticsConfig.searchSessionId, "recommend", 0, "tab", "all"));
                            listener.onSingClick(viewHolder.song);
                        }

                    }
                });
            }

        } else if (holder instanceof ViewHolderNoCopyRight) {
            // Unavailable rows show the title without highlighting and load the cover without
            // rounded corners. They log under pageName and sourceName and have no sing action.
            final ViewHolderNoCopyRight viewHolder = (ViewHolderNoCopyRight) holder;
            viewHolder.song = song;
            viewHolder.mTvSong.setText(song.title);
            viewHolder.mTvSinger.setText(song.artist);
            // An empty description hides the view, so it takes up no space.
            if (!TextUtils.isEmpty(song.description)) {
                viewHolder.mTvDes.setText(song.description);
                viewHolder.mTvDes.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvDes.setVisibility(View.GONE);
            }
            GlideImageLoader.with(fragment)
                    .load(song.cover_image)
                    .placeholder(R.drawable.song_place_holder)
                    .error(R.drawable.song_place_holder)
                    .into(viewHolder.mIvIcon);
            EventLogger.getInstance().logShow(pageName, "song_show", sourceName, CollectionUtils.mapOf("song_id", song.id, "show_song_position", position));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSongClick(viewHolder.song);
                    }

                }
            });

        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast relies on onCreateHeaderViewHolder having built a HeaderViewHolder.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.mTvName.setTextColor(ResourceUtils.getColor2(R.color.search_section_title_text_color));
        headerViewHolder.mTvName.setText(headerTitle);
        // The "more" link is shown and wired only when showSeeMore is set. Otherwise it is hidden,
        // and any listener set by an earlier bind stays in place but cannot be tapped.
        if (showSeeMore) {
            headerViewHolder.mTvMore.setVisibility(View.VISIBLE);
            headerViewHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
        } else {
            headerViewHolder.mTvMore.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }


    /**
     * Receives row taps, sing-button taps in non-live searches, and header "more" taps.
     */
    public interface SongActionListener {
        void onSongClick(SearchSong song);

        void onMoreClick();

        void onSingClick(SearchSong song);
    }

    /**
     * Header holder whose title and "more" views are set on every header bind.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_more)
        TextView mTvMore;


        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Footer holder with no bound fields, so binding only attaches the layout.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Regular song row holder. It stores the bound song, and listeners read it at click time.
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
        View mBtSing;
        @BindView(R.id.tv_sing)
        TextView mtvSing;

        public SearchSong song;

        /**
         * The sing label as inflated from the layout, restored for songs that are not from KTV.
         */
        private CharSequence defaultSingText;


        ViewHolderDefault(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured before any bind changes the label, so it keeps the layout's original text.
            defaultSingText = mtvSing.getText();
            // Title size, bold typeface and color are set once per holder because binding never
            // changes them.
            mTvSong.setTextSize(14.0F);
            mTvSong.setTypeFace(Typeface.DEFAULT_BOLD);
            mTvSong.setTextColor(ResourceUtils.getColor2(R.color.search_result_song_title_text_color));
        }

    }

    /**
     * Holder for songs without rights, showing cover, title, singer and an optional description.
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


        ViewHolderNoCopyRight(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
