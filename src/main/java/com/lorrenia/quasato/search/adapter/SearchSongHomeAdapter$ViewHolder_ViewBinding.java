/*
 * Connects a song result row's views to its ViewHolder fields. The constructor looks up each view
 * in the source view by id and stores it on the holder. unbind clears those fields and the stored
 * holder reference. The holder's fields can be read only after the constructor has run, and unbind
 * may be called only once.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.R;

public class SearchSongHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchSongHomeAdapter.ViewHolder target;

  public SearchSongHomeAdapter$ViewHolder_ViewBinding(SearchSongHomeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvSong'", MultiTagTextView.class);
    target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    // mBtSing is a plain View, so it is looked up with no type check; only its id has to exist.
    target.mBtSing = Utils.findRequiredView(source, R.id.lyt_sing, "field 'mBtSing'");
    target.mTvSing = Utils.findRequiredViewAsType(source, R.id.tv_sing, "field 'mTvSing'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSongHomeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvSong = null;
    target.mTvSinger = null;
    target.mTvDes = null;
    target.mBtSing = null;
    target.mTvSing = null;
  }
}
