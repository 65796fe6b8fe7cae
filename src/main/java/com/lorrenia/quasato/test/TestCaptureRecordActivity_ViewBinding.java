/*
 * Wires the ten views of the TestCaptureRecordActivity layout into its @BindView fields and later
 * clears them. Construction looks up every id in the source view and casts it to the field type,
 * which must match the layout. unbind is one-shot: it nulls the target reference first and then
 * each field, so the activity no longer holds its views.
 */
package com.lorrenia.quasato.test;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.recorder.ui.VolumeTrayView;

public class TestCaptureRecordActivity_ViewBinding implements Unbinder {
  private TestCaptureRecordActivity target;

  public TestCaptureRecordActivity_ViewBinding(TestCaptureRecordActivity target) {
    // Searching from the window's decor view requires setContentView to have run first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public TestCaptureRecordActivity_ViewBinding(TestCaptureRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different class,
    // and the message names the field.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.testRootView, "field 'mRootView'", RelativeLayout.class);
    target.mBottomControllerLayout = Utils.findRequiredViewAsType(source, R.id.bottomControlLayout, "field 'mBottomControllerLayout'", RelativeLayout.class);
    target.mCurPositionTv = Utils.findRequiredViewAsType(source, R.id.curPosition, "field 'mCurPositionTv'", TextView.class);
    target.mMusicDurationTv = Utils.findRequiredViewAsType(source, R.id.musicDuration, "field 'mMusicDurationTv'", TextView.class);
    target.mProgressSeekBar = Utils.findRequiredViewAsType(source, R.id.progressSeekBar, "field 'mProgressSeekBar'", SeekBar.class);
    target.mPlayPreBtn = Utils.findRequiredViewAsType(source, R.id.btnPlayerPre, "field 'mPlayPreBtn'", ImageButton.class);
    target.mPlayNextBtn = Utils.findRequiredViewAsType(source, R.id.btnPlayerNext, "field 'mPlayNextBtn'", ImageButton.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.btnPlayerPlay, "field 'mPlayBtn'", ImageButton.class);
    target.mPlayVolumeBtn = Utils.findRequiredViewAsType(source, R.id.btnPlayerVolume, "field 'mPlayVolumeBtn'", ImageButton.class);
    target.mVolumeTrayView = Utils.findRequiredViewAsType(source, R.id.audioVolumeTrayView, "field 'mVolumeTrayView'", VolumeTrayView.class);
  }

  @Override
  public void unbind() {
    TestCaptureRecordActivity target = this.target;
    // Failing on a null target keeps a second unbind from going unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mBottomControllerLayout = null;
    target.mCurPositionTv = null;
    target.mMusicDurationTv = null;
    target.mProgressSeekBar = null;
    target.mPlayPreBtn = null;
    target.mPlayNextBtn = null;
    target.mPlayBtn = null;
    target.mPlayVolumeBtn = null;
    target.mVolumeTrayView = null;
  }
}
