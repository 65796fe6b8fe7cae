/*
 * Connects SplashActivity's fields to the views in its layout and routes clicks on the ad image,
 * the ad video surface and the skip view to clickLunchImg, clickLunchVideo and clickSkip through
 * debouncing listeners. The constructor requires each view to be present, and unbind clears both
 * the fields and the listeners.
 */
package com.lorrenia.quasato.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.framework.utils.performance.WatchFrameLayout;
import com.lorrenia.quasato.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * References kept only so unbind can remove the click listeners it set.
   */
  private View launchImageView;

  private View launchVideoView;

  private View timingView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Looks views up in the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mWatchFrameLayout = Utils.findRequiredViewAsType(source, R.id.root_watch_layout, "field 'mWatchFrameLayout'", WatchFrameLayout.class);
    // Missing views make findRequiredView throw, with the field and method named in its message.
    view = Utils.findRequiredView(source, R.id.iv_launch_bg, "field 'mLaunchImageView' and method 'clickLunchImg'");
    target.mLaunchImageView = Utils.castView(view, R.id.iv_launch_bg, "field 'mLaunchImageView'", ImageView.class);
    launchImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLunchImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.surfaceview_launch_bg, "field 'mSurfaceView' and method 'clickLunchVideo'");
    target.mSurfaceView = Utils.castView(view, R.id.surfaceview_launch_bg, "field 'mSurfaceView'", SurfaceView.class);
    launchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLunchVideo();
      }
    });
    target.timingText = Utils.findRequiredViewAsType(source, R.id.launch_timing_count, "field 'timingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_launch_timing, "field 'timingView' and method 'clickSkip'");
    target.timingView = view;
    // timingView is stored both on the target and here, so unbind can clear its listener after
    // nulling the target field.
    timingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSkip();
      }
    });
    target.mLaunchLogo = Utils.findRequiredViewAsType(source, R.id.iv_launch_logo, "field 'mLaunchLogo'", ImageView.class);
    target.mIvLaunchBgTvp = Utils.findRequiredView(source, R.id.iv_launch_bg_tvp, "field 'mIvLaunchBgTvp'");
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_adcontainer_activity_splash, "field 'mFlAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWatchFrameLayout = null;
    target.mLaunchImageView = null;
    target.mSurfaceView = null;
    target.timingText = null;
    target.timingView = null;
    target.mLaunchLogo = null;
    target.mIvLaunchBgTvp = null;
    target.mFlAdContainer = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    launchImageView.setOnClickListener(null);
    launchImageView = null;
    launchVideoView.setOnClickListener(null);
    launchVideoView = null;
    timingView.setOnClickListener(null);
    timingView = null;
  }
}
