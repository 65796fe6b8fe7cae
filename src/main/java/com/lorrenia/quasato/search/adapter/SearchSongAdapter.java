/*
 * Renders song search results, with FeedbackItem rows mixed into the same List<Object>.
 * getItemViewType returns 2 for a FeedbackItem and 0 otherwise. onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder picks its branch by holder class. Default rows
 * highlight the keyword, style the title, load the cover, log a show event and wire both the row
 * tap and the sing button. In live search the sing button instead adds the song to RoomSongManager
 * and shows the added state. Feedback rows forward their taps to onFooterClick.
 */
package com.lorrenia.quasato.search.adapter;

import android.annotation.SuppressLint;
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

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.log.AnalyticsConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.search.bean.FeedbackItem;
import com.lorrenia.quasato.util.SongLabelStyler;

import java.util.ArrayList;
import java.util.List;

public class SearchSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Fragment fragment;

    private String keyword;
    /**
     * Holds both SearchSong and FeedbackItem entries. It starts as an empty list, so getItemCount
     * works before setItems is called.
     */
    private List<Object> items;
    private final OnSongClickListener listener;
    /**
     * Checked with SearchTypes.isLiveSearch to choose between the add-to-room and sing behaviors
     * for the sing button.
     */
    private int searchType;
    /**
     * Used as the page name for every show and click event this adapter logs.
     */
    private String logPageName;
    private String sourceName;

    public SearchSongAdapter(Fragment fragment, String logPageName, String sourceName, String keyword, int searchType, OnSongClickListener listener) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.searchType = searchType;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.logPageName = logPageName;
        this.sourceName = sourceName;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions return the default type before items.get runs, so no index
        // exception can come from this method.
        if (position < 0 || position >= getItemCount()) return 0;
        Object object = items.get(position);
        // For example, a FeedbackItem at position 5 gives type 2 and the feedback layout, while a
        // SearchSong gives type 0 and the default layout.
        return object instanceof FeedbackItem
                ? 2
                : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 uses the not-available layout. Every type without its own case falls through to
        // the default song layout.
        switch (viewType) {
            case 1:
                View noCopyRightView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_song_not_available, parent, false);
                return new ViewHolderNoCopyRight(noCopyRightView);
            case 2:
                View feedbackView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_song_item_feedback, parent, false);
                return new FeedbackViewHolder(feedbackView);
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_song, parent, false);
                return new ViewHolderDefault(defaultView);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A default holder casts its row to SearchSong, so the entry at this position must be a
        // SearchSong.
        if (holder instanceof ViewHolderDefault) {
            SearchSong item = (SearchSong) items.get(position);
            ((ViewHolderDefault) holder).song = item;
            CharSequence nameText = item.title;
            // An empty title still goes through highlightKeyword with an empty string, which
            // overwrites the text left on a recycled holder.
            if (!TextUtils.isEmpty(nameText)) {
                ((ViewHolderDefault) holder).mTvSong.setText(StringUtils.highlightKeyword(nameText.toString(), keyword, R.color.control_tray_control, false));
            } else {
                ((ViewHolderDefault) holder).mTvSong.setText(StringUtils.highlightKeyword("", keyword, R.color.control_tray_control, false));
            }
            SongLabelStyler.VipTextHelper.applyVipStyle(((ViewHolderDefault) holder).mTvSong, item.is_vip, item.token_price, item.hd,item.showScore);
            ((ViewHolderDefault) holder).mTvSinger.setText(item.artist);
            // With a description, the uploader icon is shown next to it. Without one, the app name
            // and the official icon stand in its place.
            if (!TextUtils.isEmpty(item.description)) {
                ((ViewHolderDefault) holder).mTvDes.setText(item.description);
                ((ViewHolderDefault) holder).mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0);
            } else {
                ((ViewHolderDefault) holder).mTvDes.setText(R.string.app_name);
                ((ViewHolderDefault) holder).mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
            }
            // Images load through the fragment-scoped loader. The same placeholder appears while
            // loading and on error.
            GlideImageLoader.with(fragment)
                    .load(item.cover_image)
                    .placeholder(R.drawable.song_place_holder)
                    .error(R.drawable.song_place_holder)
                    .into(((ViewHolderDefault) holder).mIvIcon);
            // The event is logged on every bind, with the position sent as both show_song_position
            // and index.
            EventLogger.getInstance().logShow(logPageName, "song_show", null, CollectionUtils.mapOf(
                    "song_id", item.id, "show_song_position", position,
                    "keyword", keyword,
                    "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix,
                    "recommend", 0,
                    "tab", "song",
                    "index", position));
            ViewHolderDefault holderDefault = (ViewHolderDefault) holder;
            // The position is captured at bind time, while the song is read from the holder when
            // tapped. Nothing is logged or sent while the listener is null.
            holder.itemView.setOnClickListener((v) -> {
                if (listener != null) {
                    EventLogger.getInstance().logClick(logPageName, "search_item_song", null, CollectionUtils.mapOf(
                            "song_id", item.id,
                            "keyword", keyword,
                            "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix,
                            "recommend", 0,
                            "tab", "song",
                            "index", position));
                    listener.onSongClick(holderDefault.song);
                }
            });

            // Chooses the queue label or the sing label. In live search the branch below
            // overwrites this label.
            if (holderDefault.song.isKtvFrom()) {
                holderDefault.mTvSing.setText(R.string.party_room_button_queue);
            } else {
                holderDefault.mTvSing.setText(R.string.sing);
            }

            // Live search swaps the label and background, and the added state depends on
            // RoomSongManager.
            if (SearchTypes.isLiveSearch(searchType)) {
                ((ViewHolderDefault) holder).mTvSing.setText(ResourceUtils.getString2(R.string.live_add));
                ((ViewHolderDefault) holder).mTvSing.setBackground(ResourceUtils.getDrawable2(R.drawable.sing_btn_bg));
                // A song already in the room shows the added state, and its click handler is
                // cleared.
                if (RoomSongManager.INSTANCE.containsSearchSong(item)) {
                    holderDefault.mBtSing.setOnClickListener(null);
                    ((ViewHolderDefault) holder).mTvSing.setBackground(ResourceUtils.getDrawable2(R.drawable.live_bg_grey_radius_3));
                    ((ViewHolderDefault) holder).mTvSing.setText(ResourceUtils.getString2(R.string.live_added));
                } else {
                    // A tap updates the label in place without a rebind. It uses a plain gray
                    // color, whereas the bind path uses the grey drawable for a song already
                    // added.
                    holderDefault.mBtSing.setOnClickListener(view -> {
                        RoomSongManager.INSTANCE.addSearchSong(item);
                        ((ViewHolderDefault) holder).mTvSing.setBackgroundColor(ResourceUtils.getColor2(R.color.bg_text_gray_star));
                        ((ViewHolderDefault) holder).mTvSing.setText(ResourceUtils.getString2(R.string.live_added));
                    });
                }
            } else {
                // The bind-time position is stored on the song through setIndex before the sing
                // event is logged and the listener is called.
                holderDefault.mBtSing.setOnClickListener(view -> {
                    if (listener != null) {
                        if (holderDefault.song != null) {
                            holderDefault.song.setIndex(position);
                        }
                        EventLogger.getInstance().logClick(logPageName, "search_item_song_sing", null, CollectionUtils.mapOf(
                                "song_id", item.id,
                                "keyword", keyword,
                                "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix,
                                "recommend", 0,
                                "tab", "song",
                                "index", position));
                        listener.onSongSingClick(holderDefault.song);
                    }
                });
            }

        } else if (holder instanceof ViewHolderNoCopyRight) {
            // Not-available rows highlight the title, hide the description when it is empty and
            // support only the row tap. They have no VIP styling, no sing button and no show
            // event.
            SearchSong item = (SearchSong) items.get(position);
            ((ViewHolderNoCopyRight) holder).song = item;
            ((ViewHolderNoCopyRight) holder).mTvSong.setText(StringUtils.highlightKeyword(item.title,
                    keyword, R.color.control_tray_control, false));
            ((ViewHolderNoCopyRight) holder).mTvSinger.setText(item.artist);
            if (!TextUtils.isEmpty(item.description)) {
                ((ViewHolderNoCopyRight) holder).mTvDes.setText(item.description);
                ((ViewHolderNoCopyRight) holder).mTvDes.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderNoCopyRight) holder).mTvDes.setVisibility(View.GONE);
            }
            GlideImageLoader.with(fragment)
                    .load(item.cover_image)
                    .placeholder(R.drawable.song_place_holder)
                    .error(R.drawable.song_place_holder)
                    .into(((ViewHolderNoCopyRight) holder).mIvIcon);
            ViewHolderNoCopyRight holderNoCopyRight = (ViewHolderNoCopyRight) holder;
            holder.itemView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onSongClick(holderNoCopyRight.song);
                }
            });
        } else if (holder instanceof FeedbackViewHolder) {
            // This handler has no null check, so the listener must be non-null whenever a feedback
            // row can be tapped.
            holder.itemView.setOnClickListener((v) -> listener.onFooterClick());
        }
    }

    @Override
    public int getItemCount() {
        // Every entry in the list is shown, with no cap. Feedback rows count toward the total.
        return items.size();
    }

    /**
     * A row tap calls onSongClick and a sing-button tap calls onSongSingClick. A feedback-row tap
     * calls onFooterClick.
     */
    public static interface OnSongClickListener {
        void onSongClick(SearchSong song);

        void onSongSingClick(SearchSong song);

        void onFooterClick();
    }

    /**
     * The title's size of 14, bold typeface and color are set once in the constructor, so they
     * persist across rebinds.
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
        TextView mTvSing;
        /**
         * Set on each bind and read by the click handlers when tapped, so a tap always reports the
         * song currently bound to the holder.
         */
        public SearchSong song;

        public ViewHolderDefault(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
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

        public ViewHolderNoCopyRight(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FeedbackViewHolder extends RecyclerView.ViewHolder {

        FeedbackViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
