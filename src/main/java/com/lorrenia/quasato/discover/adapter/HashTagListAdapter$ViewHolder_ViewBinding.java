/*
 * Connects a HashTagListAdapter row's root layout, tag name and post count views to the holder,
 * and nulls them on unbind. The root is looked up untyped because the holder stores it as a plain
 * View.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class HashTagListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HashTagListAdapter.ViewHolder target;

  public HashTagListAdapter$ViewHolder_ViewBinding(HashTagListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.hash_tag_layout, "field 'rootLayout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.hash_tag_name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.hash_tag_num, "field 'num'", TextView.class);
  }

  @Override
  public void unbind() {
    HashTagListAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.name = null;
    target.num = null;
  }
}
