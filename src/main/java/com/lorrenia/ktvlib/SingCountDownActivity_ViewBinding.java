/*
 * Binds SingCountDownActivity's countdown TextView and wires the sing_start and sing_cancel views
 * to clickStartSing and clickCancel through debouncing listeners. It keeps both views so unbind
 * can remove their listeners. unbind nulls the field, detaches the listeners, and throws
 * IllegalStateException if it is called twice.
 */
package com.lorrenia.ktvlib;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingCountDownActivity_ViewBinding implements Unbinder {
  private SingCountDownActivity target;

  private View startView;

  private View cancelView;

  public SingCountDownActivity_ViewBinding(SingCountDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingCountDownActivity_ViewBinding(final SingCountDownActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if sing_tips is missing or is not a TextView; the first setText in
    // onCreate depends on this field.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.sing_tips, "field 'countDownView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sing_start, "method 'clickStartSing'");
    startView = view;
    // Debouncing drops a rapid second tap, which could otherwise run the start or cancel path
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartSing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sing_cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingCountDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownView = null;

    startView.setOnClickListener(null);
    startView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
