/*
 * Presents topic search results as one section of a sectioned list, with a header (title plus
 * "more" link), one row per topic, and a footer. Each row shows the topic name with the search
 * keyword highlighted, and shows a post count only when it is positive. Tapping a name logs a
 * click event and forwards that topic to the listener. Every row bind logs a show event. The
 * keyword, list and listener given to the constructor are shared by all rows and the header.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.AnalyticsConfig;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.general.view.recyclerview.sections.BaseSection;

import java.util.List;

public class SearchAllTopicSection extends BaseSection {
    private static final String TAG   = SearchAllTopicSection.class.getSimpleName();
    /**
     * Used twice per row: as the text to highlight in the topic name, and as a field in both
     * analytics payloads.
     */
    private              String keyword;
    /**
     * Holds the same list reference the caller passed, not a copy, so outside changes to that list
     * change the rows; it must not be null, since getItemCount calls size() on it.
     */
    private List<TopicModel>     topics;
    private OnTopicActionListener listener;

    /**
     * Both callbacks are reached only when a non-null listener was supplied; a null listener turns
     * taps into no-ops.
     */
    public interface OnTopicActionListener {
        void onTopicClick(TopicModel topic);

        void onMoreClick();
    }

    /**
     * The header and footer layout ids go to the base class, which creates those views; rows are
     * inflated here.
     */
    public SearchAllTopicSection(String keyword, List<TopicModel> values, OnTopicActionListener listener) {
        super(R.layout.search_all_section_header,
                R.layout.search_all_section_footer);
        this.keyword = keyword;
        this.topics = values;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per topic, so an empty list gives a section with no rows.
        return topics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIndex) {
        // Every row uses the same layout, whatever viewTypeIndex is; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_topic_item, parent, false);
        return new ViewHolderDefault(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is used directly as an index into topics, so it must lie in 0..size-1.
        final TopicModel item = topics.get(position);
        ViewHolderDefault localHolder = (ViewHolderDefault) holder;

        localHolder.topic = item;

        // The name is first inserted into the topic_template string, then the keyword inside that
        // result is highlighted in the control_tray_control colour.
        localHolder.tvName.setText(StringUtils.highlightKeyword(ResourceUtils.getFormattedString(R.string.topic_template, new Object[]{item.name}), keyword, R.color.control_tray_control, false));
        // Visibility is set in both branches because recycled holders keep the previous row's
        // state; hotNum 0 hides the line, and hotNum 12 shows the plural post-count text for 12.
        if (item.hotNum > 0) {
            localHolder.tvDes.setVisibility(View.VISIBLE);
            localHolder.tvDes.setText(ResourceUtils.getQuantityString2(R.plurals.profile_count_posts, item.hotNum));
        } else {
            localHolder.tvDes.setVisibility(View.GONE);
        }
        // Each bind replaces the listener with one that captures this row's item, so a recycled
        // holder reports the topic it now shows.
        localHolder.tvName.setOnClickListener(view -> {
            if (listener != null) {
                // search_key joins the keyword and the global AnalyticsConfig.searchKey with an
                // underscore; for example, "cat" and "abc" give "cat_abc".
                EventLogger.getInstance().logClick("search_result", "search_item_topic",null, CollectionUtils.mapOf("topic_id", item.topicId,
                        "keyword", keyword,
                        "search_key", keyword + "_" + AnalyticsConfig.searchKey,
                        "recommend", 0,
                        "tab", "all"
                ));
                listener.onTopicClick(item);
            }
        });
        // Runs on every bind, so a row that scrolls back into view is logged again.
        EventLogger.getInstance().logShow("search_result", "topic_show",null,CollectionUtils.mapOf("topic_id", item.topicId,
                "keyword", keyword,
                "search_key", keyword + "_" + AnalyticsConfig.searchKey,
                "recommend", 0,
                "tab","all"
        ));
    }

    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder) {
        // The header always shows the fixed topic title; the "more" link's visibility is never
        // changed here, so it keeps its layout default.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.mTvName.setTextColor(ResourceUtils.getColor2(R.color.search_section_title_text_color));
        headerViewHolder.mTvName.setText(R.string.topic_section_title);
        headerViewHolder.mTvMore.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick();
            }
        });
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
     * ButterKnife.bind in the constructor fills tvName and tvDes, so the layout must contain both
     * ids.
     */
    static class ViewHolderDefault extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topic_name) TextView tvName;
        @BindView(R.id.tv_topic_posts) TextView tvDes;
        /**
         * Overwritten on each bind with the topic currently shown.
         */
        public TopicModel                        topic;

        private OnTopicActionListener listener;

        public ViewHolderDefault(View view, OnTopicActionListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds no views; the section never binds anything into the footer.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_more) TextView mTvMore;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
