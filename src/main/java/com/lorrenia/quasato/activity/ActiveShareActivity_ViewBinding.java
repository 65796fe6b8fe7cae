/*
 * Wires ActiveShareActivity's views to its layout: the constructor looks up each required view by
 * id, stores it in the activity's fields and attaches click handlers to the share button and the
 * close view, while unbind undoes all of it. The two clicked views are kept in this object's own
 * fields because unbind needs them to detach the listeners after the activity's fields are nulled.
 * Construct on the UI thread after the content view is set, and call unbind once.
 */
package com.lorrenia.quasato.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class ActiveShareActivity_ViewBinding implements Unbinder {
  private ActiveShareActivity target;

  private View shareBtnView;

  private View closeView;

  @UiThread
  public ActiveShareActivity_ViewBinding(ActiveShareActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so the layout must
    // already be attached through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveShareActivity_ViewBinding(final ActiveShareActivity target, View source) {
    this.target = target;

    target.activeShareActShareIvBlur = Utils.findRequiredViewAsType(source, R.id.active_share_act_share_iv_blur, "field 'activeShareActShareIvBlur'", ImageView.class);
    target.activeShareActShareCover = Utils.findRequiredViewAsType(source, R.id.active_share_act_share_cover, "field 'activeShareActShareCover'", ImageView.class);
    target.activeShareActShareSongName = Utils.findRequiredViewAsType(source, R.id.active_share_act_share_song_name, "field 'activeShareActShareSongName'", TextView.class);
    target.activeShareActShareArtist = Utils.findRequiredViewAsType(source, R.id.active_share_act_share_artist, "field 'activeShareActShareArtist'", TextView.class);
    // The share button is both a field and a click target, so it is found once as a plain View and
    // cast for the field, and that same instance gets the listener.
    View view = Utils.findRequiredView(source, R.id.active_share_act_share_btn, "field 'activeShareActShareBtn' and method 'onViewClicked'");
    target.activeShareActShareBtn = Utils.castView(view, R.id.active_share_act_share_btn, "field 'activeShareActShareBtn'", FrameLayout.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.activeShareActShareDate = Utils.findRequiredViewAsType(source, R.id.active_share_act_share_date, "field 'activeShareActShareDate'", TextView.class);
    target.activeShareActShareTv = Utils.findRequiredViewAsType(source, R.id.active_share_act_share_tv, "field 'activeShareActShareTv'", TextView.class);
    target.activeShareActShareRv = Utils.findRequiredViewAsType(source, R.id.active_share_act_share_rv, "field 'activeShareActShareRv'", RecyclerView.class);
    // The close view has a click handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.active_share_act_close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @CallSuper
  public void unbind() {
    ActiveShareActivity target = this.target;;
    // Target is captured locally and cleared first; the lines below still reach the activity
    // through the local copy.
    this.target = null;

    target.activeShareActShareIvBlur = null;
    target.activeShareActShareCover = null;
    target.activeShareActShareSongName = null;
    target.activeShareActShareArtist = null;
    target.activeShareActShareBtn = null;
    target.activeShareActShareDate = null;
    target.activeShareActShareTv = null;
    target.activeShareActShareRv = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
