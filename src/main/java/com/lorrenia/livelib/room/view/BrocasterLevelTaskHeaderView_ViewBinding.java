/*
 * Binds and clears the one image field of the task header view. The lookup fails when
 * iv_user_avatar is missing or is not a CircleImageWithCertified. unbind nulls the field and
 * throws if it is called twice.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;
import com.lorrenia.quasato.online.view.CircleImageWithCertified;

public class BrocasterLevelTaskHeaderView_ViewBinding implements Unbinder {
  private BrocasterLevelTaskHeaderView target;

  public BrocasterLevelTaskHeaderView_ViewBinding(BrocasterLevelTaskHeaderView target) {
    this(target, target);
  }

  public BrocasterLevelTaskHeaderView_ViewBinding(BrocasterLevelTaskHeaderView target, View source) {
    this.target = target;

    target.mCircleImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mCircleImage'", CircleImageWithCertified.class);
  }

  @Override
  public void unbind() {
    BrocasterLevelTaskHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleImage = null;
  }
}
