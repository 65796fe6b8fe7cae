/*
 * Binds a topic row's two text views. The constructor finds tv_topic_name and tv_topic_posts in
 * the source view and stores them as the holder's tvName and tvDes, throwing if either is missing.
 * unbind clears both and the holder reference; a second call throws.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchTopicAdapter.ViewHolder target;

  public SearchTopicAdapter$ViewHolder_ViewBinding(SearchTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_topic_posts, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchTopicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDes = null;
  }
}
