/*
 * Finds each bound view of a PictureChartActivity in a root view by id and assigns it, cast to the
 * field's type, to the activity's fields. unbind clears those fields again.
 */
package com.lorrenia.quasato.discover;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class PictureChartActivity_ViewBinding implements Unbinder {
  private PictureChartActivity target;

  public PictureChartActivity_ViewBinding(PictureChartActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PictureChartActivity_ViewBinding(PictureChartActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the root or the
    // view cannot be cast to the field's type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mImbBackward = Utils.findRequiredViewAsType(source, R.id.imb_backward, "field 'mImbBackward'", ImageButton.class);
    target.txtSwitchProvince = Utils.findRequiredViewAsType(source, R.id.txt_switch_province, "field 'txtSwitchProvince'", ImageView.class);
    target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
    target.mLytLoading = Utils.findRequiredView(source, R.id.lyt_loading, "field 'mLytLoading'");
    target.mLytRefresh = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mLytRefresh'");
    target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
  }

  @Override
  public void unbind() {
    PictureChartActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mImbBackward = null;
    target.txtSwitchProvince = null;
    target.mLytError = null;
    target.mLytLoading = null;
    target.mLytRefresh = null;
    target.mRccList = null;
  }
}
