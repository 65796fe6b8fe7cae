/*
 * Binds the views of a TestBgmActivity layout into that activity's fields and later clears them
 * again. The constructor resolves each of the ten views by id from a source view and casts it to
 * the field's type. unbind nulls the same fields and drops the target, so it can run only once per
 * binding.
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

public class TestBgmActivity_ViewBinding implements Unbinder {
  private TestBgmActivity target;

  public TestBgmActivity_ViewBinding(TestBgmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public TestBgmActivity_ViewBinding(TestBgmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field description is what appears in that error message.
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
    TestBgmActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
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
