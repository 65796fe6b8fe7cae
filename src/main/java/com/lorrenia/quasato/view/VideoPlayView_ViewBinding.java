package com.lorrenia.quasato.view;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.lorrenia.quasato.R;

/**
 * Binds a video view's frame layout and surface view by id, searching under the view itself unless
 * another source is given. unbind nulls both fields and throws if called a second time.
 */
public class VideoPlayView_ViewBinding implements Unbinder {
  private VideoPlayView target;

  public VideoPlayView_ViewBinding(VideoPlayView target) {
    // The view searches its own children, so inflation must happen first, as initView does.
    this(target, target);
  }

  public VideoPlayView_ViewBinding(VideoPlayView target, View source) {
    this.target = target;

    target.mLytVideoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'mLytVideoFrame'", AspectRatioFrameLayout.class);
    target.mSfcVideo = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'mSfcVideo'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    VideoPlayView target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLytVideoFrame = null;
    target.mSfcVideo = null;
  }
}
