/*
 * Connects the ClearRecordingCacheActivity layout to its five view fields and three click methods,
 * and undoes that on unbind. The constructor looks up each required view and assigns it to the
 * activity. For the select-all label, the clear button and the back button it also keeps its own
 * reference and attaches a debouncing listener that calls the matching method. unbind nulls the
 * fields and removes those listeners once; a second call throws.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class ClearRecordingCacheActivity_ViewBinding implements Unbinder {
  private ClearRecordingCacheActivity activityTarget;

  private View selectAllView;

  private View clearView;

  private View backView;

  /**
   * The root defaults to the window decor view, so the activity's layout must already be set, as
   * it is when onContentChanged calls bind.
   */
  public ClearRecordingCacheActivity_ViewBinding(ClearRecordingCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClearRecordingCacheActivity_ViewBinding(final ClearRecordingCacheActivity target,
      View source) {
    this.activityTarget = target;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTvTitle'", TextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mIvSearch'", ImageView.class);
    // The select-all label is both a field and a click target, so it is looked up once, cast for
    // the field and stored so its listener can be removed later.
    View view = Utils.findRequiredView(source, R.id.tv_selectall_activity_clear_recording_cache,
        "field 'mTvSelectAll' and method 'clickSelectAll'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_selectall_activity_clear_recording_cache,
        "field 'mTvSelectAll'", TextView.class);
    this.selectAllView = view;
    this.selectAllView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickSelectAll();
          }
        });
    // A missing id, or a view that is not an XRecyclerView, throws an IllegalStateException naming
    // the field.
    target.mXrvRecording = Utils.findRequiredViewAsType(source, R.id.xrv_activity_clear_recording_cache,
        "field 'mXrvRecording'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_activity_clear_recording_cache,
        "field 'mTvClear' and method 'clickClear'");
    target.mTvClear = Utils.castView(view, R.id.tv_clear_activity_clear_recording_cache, "field 'mTvClear'",
        TextView.class);
    this.clearView = view;
    this.clearView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickClear();
          }
        });
    // back_iv has no activity field; only its click is bound, to clickBack.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    this.backView = view;
    this.backView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickBack();
          }
        });
  }

  @Override
  public void unbind() {
    // Reading and then nulling activityTarget makes unbind single-use.
    ClearRecordingCacheActivity target = this.activityTarget;
    if (target != null) {
      this.activityTarget = null;
      target.mTvTitle = null;
      target.mIvSearch = null;
      target.mTvSelectAll = null;
      target.mXrvRecording = null;
      target.mTvClear = null;
      this.selectAllView.setOnClickListener(null);
      this.selectAllView = null;
      this.clearView.setOnClickListener(null);
      this.clearView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      return;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
