/*
 * Binds TestActivitySpeed's three views from a root view, routes taps on the test text to
 * clickTestButton, and undoes all of this in unbind. The required lookups throw if an id is
 * absent, so binding must follow setContentView.
 */
package com.lorrenia.quasato.test.develop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.view.RingProgressBar;

public class TestActivitySpeed_ViewBinding implements Unbinder {
  private TestActivitySpeed target;

  private View testView;

  public TestActivitySpeed_ViewBinding(TestActivitySpeed target) {
    // Uses the window's decor view as the root, so ids are searched across the whole inflated
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  public TestActivitySpeed_ViewBinding(final TestActivitySpeed target, View source) {
    this.target = target;

    target.mRingProgressBar = Utils.findRequiredViewAsType(source, R.id.rpb_test, "field 'mRingProgressBar'", RingProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'mTestView' and method 'clickTestButton'");
    target.mTestView = Utils.castView(view, R.id.tv_test, "field 'mTestView'", TextView.class);
    testView = view;
    // The debouncing listener filters out rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTestButton();
      }
    });
    target.mTestInfoView = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTestInfoView'", TextView.class);
  }

  @Override
  public void unbind() {
    TestActivitySpeed target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRingProgressBar = null;
    target.mTestView = null;
    target.mTestInfoView = null;

    testView.setOnClickListener(null);
    testView = null;
  }
}
