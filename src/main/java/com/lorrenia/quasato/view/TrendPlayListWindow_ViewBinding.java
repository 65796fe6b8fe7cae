/*
 * Binds the play-list sheet to its layout. It fills the recycler view and title fields and routes
 * the close and delete-all buttons to onClickClose and onClickDeleteAll through debouncing
 * listeners. unbind nulls those fields and removes both listeners, and it may run only once.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class TrendPlayListWindow_ViewBinding implements Unbinder {
  private TrendPlayListWindow target;

  private View viewClose;

  private View viewDeleteAll;

  public TrendPlayListWindow_ViewBinding(TrendPlayListWindow target) {
    // Without an explicit source, lookups search the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TrendPlayListWindow_ViewBinding(final TrendPlayListWindow target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.popwindow_play_list, "field 'recyclerView'", TypeRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.popwindow_play_list_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popwindow_play_list_close, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.popwindow_play_list_delete_all, "method 'onClickDeleteAll'");
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAll();
      }
    });
  }

  @Override
  public void unbind() {
    TrendPlayListWindow target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;

    // Listeners are cleared so the buttons stop calling into the released dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
  }
}
