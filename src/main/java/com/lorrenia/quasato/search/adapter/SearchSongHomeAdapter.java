/*
 * Shows song search results in a list. Each SearchSong becomes a row with a keyword-highlighted
 * title, the artist, an uploader line and a cover, and each show and click is logged with the
 * keyword and row index. Pages arrive through addSongs or addSongsOrEmpty, which append to the
 * base class's item list and redraw everything. bindSong reads searchType to decide whether the
 * row button passes the song to the listener to sing or adds it through RoomSongManager. Play,
 * sing and empty-row clicks do nothing without a listener.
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

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.framework.log.AnalyticsConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ListUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.online.helper.RoomSongManager;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.util.SongLabelStyler;

import java.util.List;

public class SearchSongHomeAdapter extends SearchAdapterListeners<List<SearchSong>> {
  private Fragment fragment;
  private String logPage, keyword;
  private String sourceName;
  private int searchType;
  private final SongActionListener listener;

  /**
   * Appends a page and adds a footer when the page holds at least 10 songs: a page of 10 adds one,
   * a page of 9 does not.
   */
  public void addSongs(List<SearchSong> songs) {
    getItems().addAll(songs);
    if (songs != null && songs.size() >= 10) {
      addMoreFooter();
    }
    notifyDataSetChanged();
  }

  /**
   * Null or empty input shows the empty view and adds nothing; otherwise the songs are appended
   * with no footer, whatever their count.
   */
  public void addSongsOrEmpty(List<SearchSong> songs) {
    if (ListUtils.isEmpty(songs)) {
      showEmptyView();
    } else {
      getItems().addAll(songs);
    }
    notifyDataSetChanged();
  }

  public SearchSongHomeAdapter(Fragment fragment, String pageName, String sourceName, String keyword,
      int searchType, SongActionListener listener) {
    this.fragment = fragment;
    this.keyword = keyword;
    this.searchType = searchType;
    this.listener = listener;
    this.logPage = "search_result";
    this.sourceName = sourceName;
  }

  @Override
  public BaseViewHolder createItemViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_song, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Song rows and the empty row are told apart by holder type; for a song row, position indexes
    // the item list directly.
    if (holder instanceof ViewHolder) {
      ViewHolder bh = (ViewHolder) holder;
      SearchSong item = (SearchSong) getItems().get(position);
      bindSong(position, bh, item);
    } else if (holder instanceof EmptyViewHolder) {
      holder.itemView.setOnClickListener(view -> {
        if (listener != null) {
          listener.onSongOpen();
        }
      });
    }
  }

  /**
   * Every view property is set on each call, including in the empty-title and no-description
   * branches, because holders are reused and would otherwise keep the previous song's text and
   * icon.
   */
  private void bindSong(int index, ViewHolder holder, SearchSong item) {
    holder.song = item;
    CharSequence title = item.title;
    if (!TextUtils.isEmpty(title)) {
      holder.mTvSong.setText(
          StringUtils.highlightKeyword(title.toString(), keyword, R.color.control_tray_control, false));
    } else {
      holder.mTvSong.setText("");
    }
    SongLabelStyler.VipTextHelper.applyLabels(holder.mTvSong, item.is_vip, item.token_price, item.hd, item.showScore);
    holder.mTvSinger.setText(item.artist);
    if (!TextUtils.isEmpty(item.description)) {
      holder.mTvDes.setText(item.description);
      holder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_uploader, 0, 0, 0);
    } else {
      holder.mTvDes.setText(R.string.app_name);
      holder.mTvDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_song_official, 0, 0, 0);
    }

    GlideImageLoader.with(fragment)
        .load(item.cover_image).placeholder(R.drawable.song_place_holder).error(R.drawable.song_place_holder).into(holder.mIvIcon);
    // A show event is logged each time the row is bound, so a row scrolled back into view is
    // logged again. search_key joins the keyword and a fixed suffix with an underscore, so keyword
    // "love" gives "love_" followed by the suffix.
    EventLogger.getInstance().logShow(this.logPage, "song_show", null, CollectionUtils.mapOf("song_id", item.id, "show_song_position",
        index, "keyword", keyword, "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix, "recommend", 0, "tab", "song", "index", index));
    // The click logs and then plays holder.song, which this bind has just set to item.
    holder.itemView.setOnClickListener(v -> {
      if (listener != null) {
        EventLogger.getInstance().logClick(this.logPage, "search_item_song", null,
            CollectionUtils.mapOf("song_id", item.id, "keyword", keyword, "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix,
                "recommend", 0, "tab", "song", "index", index));
        listener.onSongPlay(holder.song);
      }
    });

    // 直播间搜索：按钮用于添加歌曲，而不是演唱
    if (SearchTypes.isLiveSearch(searchType)) {
      // The label and background are first reset to the add state, so a reused holder does not
      // keep another song's added state.
      holder.mTvSing.setText(ResourceUtils.getString(R.string.live_add));
      holder.mTvSing.setBackground(ResourceUtils.getDrawable(R.drawable.sing_btn_bg));
      // Whether the song is already held by RoomSongManager is checked at bind time; an added song
      // gets the grey look, and its button loses its click listener.
      if (RoomSongManager.INSTANCE.containsSearchSong(item)) {
        holder.mTvSing.setBackground(ResourceUtils.getDrawable(R.drawable.live_bg_grey_radius_3));
        holder.mTvSing.setText(ResourceUtils.getString(R.string.live_added));
        holder.mBtSing.setOnClickListener(null);
      } else {
        // After adding, only this row's label and background change in place; the adapter is not
        // notified.
        holder.mBtSing.setOnClickListener(v -> {
          RoomSongManager.INSTANCE.addSearchSong(item);
          holder.mTvSing.setBackgroundColor(ResourceUtils.getColor(R.color.bg_text_gray_star));
          holder.mTvSing.setText(ResourceUtils.getString(R.string.live_added));
        });
      }
    } else {
      holder.mBtSing.setOnClickListener(v -> {
        if (listener != null) {
          // The song gets its bind-time position as its index before the sing event, so the
          // listener can read where the song sat in the list.
          if (holder.song != null) {
            holder.song.setIndex(index);
          }
          EventLogger.getInstance().logClick(this.logPage, "search_item_song_sing", null,
              CollectionUtils.mapOf("song_id", item.id, "keyword", keyword, "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix,
                  "recommend", 0, "tab", "song", "index", index));
          listener.onSongSing(holder.song);
        }
      });
    }
  }

  static class ViewHolder extends BaseViewHolder {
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
    public SearchSong song;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The title style is set once per holder here, not on each bind, since it is the same for
      // every song.
      mTvSong.setTextSize(14.0F);
      mTvSong.setTypeFace(Typeface.DEFAULT_BOLD);
      mTvSong.setTextColor(ResourceUtils.getColor(R.color.search_result_song_title_text_color));
    }
  }

  public interface SongActionListener {

    void onSongSing(SearchSong item);

    void onSongPlay(SearchSong item);

    void onSongOpen();
  }
}
