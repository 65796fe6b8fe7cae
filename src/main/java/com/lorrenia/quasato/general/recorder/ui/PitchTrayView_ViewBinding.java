/*
 * Assigns each @BindView field of PitchTrayView from its view tree and clears them again in
 * unbind; ButterKnife.bind in PitchTrayView depends on this pairing. Every lookup is required, so
 * a missing id or a view of the wrong type makes binding fail instead of leaving a field null.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public class PitchTrayView_ViewBinding implements Unbinder {
    private PitchTrayView target;

    public PitchTrayView_ViewBinding(PitchTrayView target) {
        // Uses the tray itself as the view tree to search.
        this(target, target);
    }

    public PitchTrayView_ViewBinding(PitchTrayView target, View source) {
        this.target = target;

        target.trayTitle = Utils.findRequiredViewAsType(source, R.id.trayTitle, "field 'trayTitle'", TextView.class);
        target.imgLowerPitch = Utils.findRequiredViewAsType(source, R.id.img_lower_pitch, "field 'imgLowerPitch'", ImageView.class);
        target.pitchTrayProgressBar = Utils.findRequiredViewAsType(source, R.id.pitchTrayProgressBar, "field 'pitchTrayProgressBar'", PitchProgressView.class);
        target.imgRaisePitch = Utils.findRequiredViewAsType(source, R.id.img_raise_pitch, "field 'imgRaisePitch'", ImageView.class);
        target.rlPitchProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_pitch_progress_bar, "field 'rlPitchProgressBar'", RelativeLayout.class);
        target.activityFragmentContent = Utils.findRequiredViewAsType(source, R.id.activity_fragment_content, "field 'activityFragmentContent'", RelativeLayout.class);
        target.pitchContent = Utils.findRequiredViewAsType(source, R.id.tv_pitch_content, "field 'pitchContent'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        PitchTrayView target = this.target;
        // Because target is cleared first, a second unbind call throws instead of quietly
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the tray's view fields are null, so its click handler and setPitchRange must
        // not run.
        target.trayTitle = null;
        target.imgLowerPitch = null;
        target.pitchTrayProgressBar = null;
        target.imgRaisePitch = null;
        target.rlPitchProgressBar = null;
        target.activityFragmentContent = null;
        target.pitchContent = null;
    }
}
