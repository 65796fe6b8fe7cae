/*
 * Wires the chart card's title, summary, action and sub-list views into a ChartBinder.ViewHolder
 * and clears them again. The constructor fills the holder's fields from the inflated item view,
 * and unbind drops them and may run only once.
 */
package com.lorrenia.quasato.discover.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class ChartBinder$ViewHolder_ViewBinding implements Unbinder {
  private ChartBinder.ViewHolder target;

  public ChartBinder$ViewHolder_ViewBinding(ChartBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or names a view of another type, so the layout must
    // hold all four ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.txt_summary, "field 'summary'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'action'", TextView.class);
    target.sublist = Utils.findRequiredViewAsType(source, R.id.rcc_sublist, "field 'sublist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChartBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.summary = null;
    target.action = null;
    target.sublist = null;
  }
}
