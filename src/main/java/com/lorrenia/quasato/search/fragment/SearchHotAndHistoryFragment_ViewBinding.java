/*
 * Connects the views of the hot-search and history screen to fields of a
 * SearchHotAndHistoryFragment, and later clears them. The constructor looks up each view by id in
 * the given root and assigns it to the matching fragment field. unbind then sets every one of
 * those fields back to null and drops its own reference to the fragment, so each instance is bound
 * once and unbound once, in that order.
 */
package com.lorrenia.quasato.search.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchHotAndHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks this binding as spent.
   */
  private SearchHotAndHistoryFragment target;

  /**
   * findRequiredView and findRequiredViewAsType throw an exception naming the quoted field when an
   * id is absent from source. The typed form also throws when the view is not of the given class,
   * so a layout change that drops or retypes one of these ids fails here.
   */
  public SearchHotAndHistoryFragment_ViewBinding(SearchHotAndHistoryFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.nsv_fragment_search_hot_history, "field 'rootView'", NestedScrollView.class);
    // The four section layouts are kept as plain View, with no type check.
    target.lytHistory = Utils.findRequiredView(source, R.id.lyt_history, "field 'lytHistory'");
    target.lytHotSearch = Utils.findRequiredView(source, R.id.lyt_hot_search, "field 'lytHotSearch'");
    target.lytTopic = Utils.findRequiredView(source, R.id.lyt_topic, "field 'lytTopic'");
    target.lytSearchFriend = Utils.findRequiredView(source, R.id.lyt_friend_search, "field 'lytSearchFriend'");
    target.friendsListView = Utils.findRequiredViewAsType(source, R.id.hot_friends, "field 'friendsListView'", RecyclerView.class);
    target.friendAll = Utils.findRequiredViewAsType(source, R.id.tv_find_friend, "field 'friendAll'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyListView'", RecyclerView.class);
    target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
    target.hotSearchList = Utils.findRequiredViewAsType(source, R.id.hot_search_list, "field 'hotSearchList'", RecyclerView.class);
    target.hotTopicView = Utils.findRequiredViewAsType(source, R.id.hot_topics, "field 'hotTopicView'", RecyclerView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    target.imbHistoryState = Utils.findRequiredViewAsType(source, R.id.imb_history_state, "field 'imbHistoryState'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchHotAndHistoryFragment target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.lytHistory = null;
    target.lytHotSearch = null;
    target.lytTopic = null;
    target.lytSearchFriend = null;
    target.friendsListView = null;
    target.friendAll = null;
    target.ivDelete = null;
    target.historyListView = null;
    target.tvHotSearch = null;
    target.progressBar = null;
    target.hotSearchList = null;
    target.hotTopicView = null;
    target.tvSeeAll = null;
    target.imbHistoryState = null;
  }
}
