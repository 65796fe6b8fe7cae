/*
 * Lists artist and user search results, highlighting the search keyword in each name. The item
 * list, footer and empty-view handling come from SearchAdapterListeners. Result rows get an
 * avatar, a verification badge, a noble badge and a type label. Each bind logs a show event, and
 * each tap logs a click event before forwarding the item to the TopicClickListener. Footer rows
 * forward their taps to onFooterClick.
 */
package com.lorrenia.quasato.search.adapter;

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
import com.lorrenia.framework.log.AnalyticsConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ListUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;

public class SearchHomeSingerAdapter extends SearchAdapterListeners<List<SearchArtist>> {
    private Fragment fragment;
    private String keyword;
    private final TopicClickListener<SearchArtist> listener;

    public SearchHomeSingerAdapter(Fragment fragment, String keyword, TopicClickListener<SearchArtist> listener) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_aritst, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Reads the row from the base class's list, so the position must refer to an artist
            // entry in getItems().
            final SearchArtist item = (SearchArtist) getItems().get(position);

            bindItem(position, holder, item);
        } else if (viewHolder instanceof SearchAdapterListeners.FooterViewHolder) {
            // The footer click handler is reattached on every bind. It does nothing while the
            // listener is null.
            viewHolder.itemView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onFooterClick();
                }
            });
        }
    }

    /**
     * Adds the batch to the base list. The more footer is added only when the batch holds at least
     * 10 entries, so 12 results add it and 9 do not.
     */
    public void appendItems(List<SearchArtist> items) {
        getItems().addAll(items);
        if (items != null && items.size() >= 10) {
            addMoreFooter();
        }
        notifyDataSetChanged();
    }

    /**
     * An empty batch, as judged by ListUtils.isEmpty, shows the empty view instead of adding rows.
     * In both cases the whole list is redrawn.
     */
    public void showResults(List<SearchArtist> data) {
        if (ListUtils.isEmpty(data)) {
            showEmptyView();
        } else {
            getItems().addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Every view is set on both branches, so a recycled holder keeps nothing from its previous
     * row. The noble image and the verified type are explicitly reset to null when they do not
     * apply.
     */
    private void bindItem(final int position, ViewHolder holder, final SearchArtist item) {
        holder.item = item;
        holder.mTvName.setName(StringUtils.highlightKeyword(item.name, keyword, R.color.control_tray_control, false));
        // All three conditions must hold for the noble image to be set: the flag, the visibility
        // flag and a non-null model.
        if (item.isNoble && item.isNobleVisiable && item.nobleUserModel != null) {
            holder.mTvName.setNobleUserImg(item.nobleUserModel.nobleImage);
        } else {
            holder.mTvName.setNobleUserImg(null);
        }
        holder.mIvIcon.setAvatar(item.profileImage);
        if (item.verifiedInfoModel != null) {
            holder.mIvIcon.setVerifiedType(item.verifiedInfoModel.verifiedType);
        } else {
            holder.mIvIcon.setVerifiedType(null);
        }
        holder.mTvType.setText(item.isArtist ? R.string.search_singer_artist : R.string.search_singer_user);
        // The position is captured at bind time, while the item is read from holder.item when
        // tapped. The click is logged only when a listener is present, and it is logged before the
        // listener runs.
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) {
                logArtistClick(item, position);
                listener.onItemClick(holder.item);
            }
        });
        //显示结果日志上报
        logArtistShow(item, position);
    }

    /**
     * Skips items that are null or have an empty id. search_key joins the keyword, an underscore
     * and the analytics suffix, so the keyword "abc" yields "abc_" followed by that suffix.
     * recommend is always 0 and tab is always "artist".
     */
    private void logArtistShow(SearchArtist item, int index) {
        if (item != null && !TextUtils.isEmpty(item.id)) {
            EventLogger.getInstance().logShow("search_result", "artist_show", null, CollectionUtils.mapOf(
                    "user_id", item.id, "keyword", keyword,
                    "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix,
                    "recommend", 0,
                    "tab", "artist",
                    "index", index));
        }
    }

    /**
     * Sends the same field set as the show event under the click event name, so show and click
     * records can be matched by user_id and index.
     */
    private void logArtistClick(SearchArtist item, int index) {
        if (item != null && !TextUtils.isEmpty(item.id)) {
            EventLogger.getInstance().logClick("search_result", "search_item_artist", null, CollectionUtils.mapOf(
                    "user_id", item.id, "keyword", keyword,
                    "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix,
                    "recommend", 0,
                    "tab", "artist",
                    "index", index));
        }
    }

    /**
     * item is public and set in bindItem. The click handler reads it when the row is tapped.
     */
    public static class ViewHolder extends ItemViewHolder {
        @BindView(R.id.iv_icon)
        AvatarView mIvIcon;
        @BindView(R.id.tv_name)
        UserNameView mTvName;
        @BindView(R.id.tv_type)
        TextView mTvType;

        public SearchArtist item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, this.itemView);
        }

        @Override
        public String toString() {
            // Adds the name text to the default holder description, which helps when debugging.
            return super.toString() + " '" + mTvName.getText() + "'";
        }
    }
}
