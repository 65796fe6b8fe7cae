/*
 * Shows topic search results as rows with the topic name, keyword highlighted inside a template,
 * plus a post count when that count is positive. Topics come in through addTopics or
 * addTopicsOrEmpty, which append to the base class's item list and refresh everything. Each bind
 * logs a show event and sets a click that logs and then forwards the topic to the listener. The
 * empty row sends its clicks to onMoreClick.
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

import com.lorrenia.framework.log.AnalyticsConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ListUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.search.bean.SearchMoreItem;
import com.lorrenia.quasato.util.NumberUtils;

import java.util.List;

public class SearchTopicAdapter extends SearchAdapterListeners<List<TopicModel>> {
  private static final String TAG = SearchTopicAdapter.class.getSimpleName();
  private String keyword;
  private final TopicClickListener<TopicModel> listener;
  private Fragment fragment;

  public SearchTopicAdapter(Fragment fragment, String keyword, TopicClickListener<TopicModel> listener) {
    this.fragment = fragment;
    this.keyword = keyword;
    this.listener = listener;
  }

  public void addTopics(List<TopicModel> list) {
    // Topics are appended first, and a SearchMoreItem is then inserted at index 10 of the whole
    // item list when the page has more than 10 topics. Starting from an empty list, 12 topics give
    // 13 items, with the marker between the 10th and 11th topics.
    getItems().addAll(list);
    if (list != null && list.size() > 10) {
      getItems().add(10, new SearchMoreItem());
    }
    notifyDataSetChanged();
  }

  public void addTopicsOrEmpty(List<TopicModel> list) {
    // Null or empty input shows the empty view and adds nothing; no more marker is inserted here.
    if (ListUtils.isEmpty(list)) {
      showEmptyView();
    } else {
      getItems().addAll(list);
    }
    notifyDataSetChanged();
  }

  @Override
  public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolder) {
      ViewHolder h = (ViewHolder) holder;
      TopicModel tag = (TopicModel) getItems().get(position);
      bindTopic(position, h, tag);
    } else if (holder instanceof EmptyViewHolder) {
      holder.itemView.setOnClickListener(view -> {
        if (listener != null) {
          listener.onMoreClick();
        }
      });
    }
  }

  private void bindTopic(int index, ViewHolder holder, TopicModel topic) {
    holder.topic = topic;

    holder.tvName.setText(
        StringUtils.highlightKeyword(ResourceUtils.getFormattedString(R.string.topic_template, topic.name), keyword, R.color.control_tray_control, false));

    // Only a positive hotNum shows the count, formatted by NumberUtils; zero hides the line.
    // Visibility is set in both branches so reused holders stay correct.
    if (topic.hotNum > 0) {
      holder.tvDes.setVisibility(View.VISIBLE);
      holder.tvDes.setText(ResourceUtils.getFormattedString(R.string.search_topic_post_count, NumberUtils.formatCount(topic.hotNum)));
    } else {
      holder.tvDes.setVisibility(View.GONE);
    }
    // With no listener the click is ignored; with one, the click is logged before onItemClick
    // runs.
    holder.itemView.setOnClickListener(view -> {
      if (listener != null) {
        logTopicClick(topic, index);
        listener.onItemClick(topic);
      }
    });
    // The show event fires on every bind, so a row scrolled back into view is logged again.
    logTopicShow(topic, index);
  }

  public static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_topic_name)
    TextView tvName;
    @BindView(R.id.tv_topic_posts)
    TextView tvDes;

    public TopicModel topic;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  @Override
  public BaseViewHolder createItemViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_topic_item, parent, false);
    return new ViewHolder(view);
  }

  private void logTopicShow(TopicModel topic, int index) {
    // Topics with a null or empty topicId are not logged, but the click in bindTopic still reaches
    // the listener.
    if (topic == null || TextUtils.isEmpty(topic.topicId)) {
      return;
    }

    // search_key joins the keyword and a fixed suffix with an underscore; index is the bind-time
    // position in the item list.
    EventLogger.getInstance().logShow("search_result", "topic_show", null,
        CollectionUtils.mapOf("topic_id", topic.topicId, "keyword", keyword,
            "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix,
            "recommend", 0, "tab", "topic", "index", index));
  }

  private void logTopicClick(TopicModel topic, int index) {
    if (topic == null || TextUtils.isEmpty(topic.topicId)) {
      return;
    }

    EventLogger.getInstance().logClick("search_result", "search_item_topic", null,
        CollectionUtils.mapOf("topic_id", topic.topicId, "keyword", keyword,
            "search_key", keyword + "_" + AnalyticsConfig.AnalyticsKeys.searchKeySuffix,
            "recommend", 0, "tab", "topic", "index", index));
  }
}
