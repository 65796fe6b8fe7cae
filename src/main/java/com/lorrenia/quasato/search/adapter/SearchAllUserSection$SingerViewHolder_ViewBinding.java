/*
 * Finds the people list, a TypeRecyclerView, in the row view and stores it on the holder. unbind
 * clears that field and the target, and any later unbind returns immediately.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class SearchAllUserSection$SingerViewHolder_ViewBinding implements Unbinder {
  private SearchAllUserSection.SingerViewHolder target;

  public SearchAllUserSection$SingerViewHolder_ViewBinding(
      SearchAllUserSection.SingerViewHolder target, View source) {
    this.target = target;

    target.peopleList = Utils.findRequiredViewAsType(source, R.id.people_list, "field 'peopleList'", TypeRecyclerView.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.peopleList = null;
      target = null;
    }
  }
}
