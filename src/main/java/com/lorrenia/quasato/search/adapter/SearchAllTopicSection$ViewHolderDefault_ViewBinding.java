/*
 * Fills a topic row holder's name and post-count text views from the row view. unbind clears both
 * fields and the target, so a repeated unbind returns without touching anything.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class SearchAllTopicSection$ViewHolderDefault_ViewBinding implements Unbinder {
  private SearchAllTopicSection.ViewHolderDefault target;

  public SearchAllTopicSection$ViewHolderDefault_ViewBinding(
      SearchAllTopicSection.ViewHolderDefault target, View source) {
    this.target = target;

    // The quoted field name labels the error that the lookup throws when no view with this id
    // exists in source.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_topic_posts, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.tvName = null;
      target.tvDes = null;
      target = null;
    }
  }
}
