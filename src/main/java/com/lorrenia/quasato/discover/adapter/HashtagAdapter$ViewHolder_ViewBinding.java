/*
 * Attaches the txt_hashtag text view of an inflated row to a HashtagAdapter.ViewHolder and later
 * detaches it. The constructor fills the field. unbind clears the holder reference and then the
 * field.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class HashtagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HashtagAdapter.ViewHolder target;

  public HashtagAdapter$ViewHolder_ViewBinding(HashtagAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away if the row has no txt_hashtag view or it is not a
    // TextView.
    target.hashtag = Utils.findRequiredViewAsType(source, R.id.txt_hashtag, "field 'hashtag'", TextView.class);
  }

  @Override
  public void unbind() {
    HashtagAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding clears only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hashtag = null;
  }
}
