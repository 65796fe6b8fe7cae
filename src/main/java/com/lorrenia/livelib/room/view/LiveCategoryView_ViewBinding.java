/*
 * Binds the category view's back icon, label layout and OK button by id, and clears them later.
 * Each lookup fails when its id is missing, and the label layout must be a FlexBoxLayout. unbind
 * nulls all three fields and throws if it is called a second time.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;

public class LiveCategoryView_ViewBinding implements Unbinder {
  private LiveCategoryView target;

  public LiveCategoryView_ViewBinding(LiveCategoryView target) {
    this(target, target);
  }

  public LiveCategoryView_ViewBinding(LiveCategoryView target, View source) {
    this.target = target;

    target.mIconBack = Utils.findRequiredView(source, R.id.icon_back, "field 'mIconBack'");
    target.mAdaptionViewGroupLayout = Utils.findRequiredViewAsType(source, R.id.viewgroup_tag, "field 'mAdaptionViewGroupLayout'", FlexBoxLayout.class);
    target.mBtnOk = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
  }

  @Override
  public void unbind() {
    LiveCategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconBack = null;
    target.mAdaptionViewGroupLayout = null;
    target.mBtnOk = null;
  }
}
