/*
 * Horizontal RecyclerView adapter for artist and user results of a search. The keyword given at
 * construction is used both to highlight matches in names and as a field in the show and click log
 * events. Each bind fills the row, attaches a click handler that logs and then notifies the
 * listener, and logs a show event.
 */
package com.lorrenia.quasato.general.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.AnalyticsConfig.AnalyticsKeys;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.ArrayList;
import java.util.List;

public class SearchSingerHorizontalAdapter extends RecyclerView.Adapter<SearchSingerHorizontalAdapter.ViewHolder> {
    /**
     * Set once in the constructor; a new search needs a new adapter.
     */
    private String keyword;
    private Fragment fragment;
    private List<SearchArtist> artists;
    private final OnArtistClickListener listener;

    public SearchSingerHorizontalAdapter(Fragment fragment, String keyword, OnArtistClickListener listener) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.artists = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * The list is kept as given, not copied, and the whole adapter refreshes.
     */
    public void setItems(List<SearchArtist> artists) {
        this.artists = artists;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_aritst, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchArtist item = artists.get(position);
        holder.artist = item;
        holder.mTvName.setName(StringUtils.highlightKeyword(item.name, keyword, R.color.control_tray_control, false));
        // The noble image needs all three conditions; otherwise passing null clears any image a
        // recycled holder still shows.
        if (item.isNoble && item.isNobleVisiable && item.nobleUserModel != null) {
            holder.mTvName.setNobleUserImg(item.nobleUserModel.nobleImage);
        } else {
            holder.mTvName.setNobleUserImg(null);
        }
        holder.mIvIcon.loadAvatar(item.profileImage);
        // With no verified info the verified type is reset to null so a recycled avatar loses its
        // badge.
        if (item.verifiedInfoModel != null)
            holder.mIvIcon.showVerified(item.verifiedInfoModel.verifiedType);
        else
            holder.mIvIcon.setVerifiedType(null);
        holder.mTvType.setText(item.isArtist ? R.string.search_singer_artist : R.string.search_singer_user);

        // The handler captures the item and bind-time position for logging, while the listener
        // gets holder.artist, the item stored on this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click is neither logged nor handled.
                if (listener != null) {
                    logArtistClick(item, position);
                    listener.onArtistClick(holder.artist);
                }
            }
        });

        // Runs on every bind, so scrolling a row back into view logs it again.
        logArtistShow(item, position);
    }

    private void logArtistShow(SearchArtist item, int index) {
        // Rows without an id are not logged.
        if (item == null || TextUtils.isEmpty(item.id)) {
            return;
        }
        // search_key joins the keyword and AnalyticsKeys.searchId with an underscore; recommend is
        // always 0 and tab always "artist".
        EventLogger.getInstance().logShow("search_result", "artist_show", null, CollectionUtils.mapOf(
                "user_id", item.id,
                "keyword", keyword,
                "search_key", keyword + "_" + AnalyticsKeys.searchId,
                "recommend", 0,
                "tab", "artist",
                "index", index
        ));
    }

    private void logArtistClick(SearchArtist item, int index) {
        if (item == null || TextUtils.isEmpty(item.id)) {
            return;
        }
        // Same fields as the show event, under the click event name.
        EventLogger.getInstance().logClick("search_result", "search_item_artist", null, CollectionUtils.mapOf(
                "user_id", item.id,
                "keyword", keyword,
                "search_key", keyword + "_" + AnalyticsKeys.searchId,
                "recommend", 0,
                "tab", "artist",
                "index", index
        ));
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        AvatarView mIvIcon;
        @BindView(R.id.tv_name)
        UserNameView mTvName;
        @BindView(R.id.tv_type)
        TextView mTvType;

        public SearchArtist artist;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTvName.getText() + "'";
        }
    }

    public interface OnArtistClickListener {
        void onArtistClick(SearchArtist item);
    }
}
