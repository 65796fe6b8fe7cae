/*
 * Copies views from the inflated layout into the fragment's fields and attaches click listeners
 * that call clickBack, clickClear and clickRefresh; unbind reverses all of this. ButterKnife.bind
 * in the fragment finds this class by its name. Each lookup throws, quoting its description
 * string, when the view is missing or of the wrong type.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class SearchRoomFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the bindings as released.
   */
  private SearchRoomFragment target;

  private View backwardView;

  private View clearView;

  private View refreshView;

  public SearchRoomFragment_ViewBinding(final SearchRoomFragment target, View source) {
    this.target = target;

    View view;
    // The same view is stored in the field and kept in backwardView so unbind can detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.imb_backward, "field 'mImgBackward' and method 'clickBack'");
    target.mImgBackward = Utils.castView(view, R.id.imb_backward, "field 'mImgBackward'", ImageButton.class);
    backwardView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imb_clear, "field 'mImbClear' and method 'clickClear'");
    target.mImbClear = Utils.castView(view, R.id.imb_clear, "field 'mImbClear'", ImageButton.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClear(v);
      }
    });
    target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
    target.mLytEmpty = Utils.findRequiredView(source, R.id.lyt_empty, "field 'mLytEmpty'");
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mLytRefresh' and method 'clickRefresh'");
    target.mLytRefresh = view;
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh(v);
      }
    });
    target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchRoomFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBackward = null;
    target.mEdtSearch = null;
    target.mImbClear = null;
    target.mLytError = null;
    target.mLytEmpty = null;
    target.mLytRefresh = null;
    target.mRccList = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the fragment.
    backwardView.setOnClickListener(null);
    backwardView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
