/*
 * Wires BaseSingActivity's title bar: the constructor finds the back, title and search views by
 * id, stores them in the activity's fields, and attaches debouncing click handlers that call back
 * and search. unbind nulls the fields and detaches both handlers through backView and searchView,
 * which this object keeps for that step. Works for any subclass, since target is typed as the base
 * class.
 */
package com.lorrenia.quasato.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class BaseSingActivity_ViewBinding implements Unbinder {
  private BaseSingActivity target;

  private View backView;

  private View searchView;

  @UiThread
  public BaseSingActivity_ViewBinding(BaseSingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSingActivity_ViewBinding(final BaseSingActivity target, View source) {
    this.target = target;

    View view;
    // Back and search are each both a field and a click target, so one lookup feeds both the cast
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'back'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.back();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'search'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @CallSuper
  public void unbind() {
    BaseSingActivity target = this.target;;
    // Target is cleared first; the local copy still reaches the fields below.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.searchIv = null;

    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
