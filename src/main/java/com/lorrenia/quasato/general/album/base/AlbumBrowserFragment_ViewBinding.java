/*
 * Assigns the pager, indicator and choose views into the fragment's fields by id; each lookup
 * fails with an error naming the field when the view is missing or has the wrong type.
 */
package com.lorrenia.quasato.general.album.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public final class AlbumBrowserFragment_ViewBinding implements Unbinder {
  private AlbumBrowserFragment target;

  public AlbumBrowserFragment_ViewBinding(AlbumBrowserFragment target, View source) {
    this.target = target;

    target.mPhotoPager = Utils.findRequiredViewAsType(source, R.id.album_browser_view_pager, "field 'mPhotoPager'", ViewPager.class);
    target.mTxtIndicator = Utils.findRequiredViewAsType(source, R.id.album_browser_indicator_tv, "field 'mTxtIndicator'", TextView.class);
    target.mTxtChoose = Utils.findRequiredViewAsType(source, R.id.album_browser_choose_tv, "field 'mTxtChoose'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears only the fragment reference; the assigned view fields stay set.
    this.target = null;
  }

}
