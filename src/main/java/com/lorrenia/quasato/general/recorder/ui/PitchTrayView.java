/*
 * Tray whose lower and raise buttons step an integer pitch shift by one within a range that can be
 * set, starting from 0. Each click clamps the new value, reports it to the optional listener, then
 * updates the PitchProgressView bar and the number label. The child views come from
 * pitch_tray_layout, and ButterKnife fills in their fields.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.general.R;

public class PitchTrayView extends RelativeLayout implements View.OnClickListener {

    private int minPitch = -12;
    private int maxPitch = 12;
    private int pitchValue = 0;
    @BindView(R.id.trayTitle)
    TextView trayTitle;
    @BindView(R.id.img_lower_pitch)
    ImageView imgLowerPitch;
    @BindView(R.id.pitchTrayProgressBar)
    PitchProgressView pitchTrayProgressBar;
    @BindView(R.id.img_raise_pitch)
    ImageView imgRaisePitch;
    @BindView(R.id.rl_pitch_progress_bar)
    RelativeLayout rlPitchProgressBar;
    @BindView(R.id.activity_fragment_content)
    RelativeLayout activityFragmentContent;
    @BindView(R.id.tv_pitch_content)
    AppCompatTextView pitchContent;

    private OnPitchChangeListener pitchChangeListener;

    public interface OnPitchChangeListener {
        void onPitchChanged(int changeTo);
    }

    public PitchTrayView(Context context) {
        super(context);
        initView();
    }

    public PitchTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PitchTrayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnPitchChangeListener(OnPitchChangeListener pitchChangeListener) {
        this.pitchChangeListener = pitchChangeListener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.pitch_tray_layout, this);
        // Must run before the click listeners are set, because the @BindView fields stay null
        // until bound.
        ButterKnife.bind(this, this);

        imgLowerPitch.setOnClickListener(this);
        imgRaisePitch.setOnClickListener(this);
    }

    /**
     * Only stores the bounds and passes them to the bar. The current pitchValue is not clamped to
     * the new range and is not redrawn until the next click.
     */
    public void setPitchRange(int min, int max) {
        minPitch = min;
        maxPitch = max;
        pitchTrayProgressBar.setShiftRange(min, max);
    }

    public int getPitchValue() {
        return pitchValue;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_raise_pitch) {
            pitchValue++;
            // Clamps at maxPitch. A click at the limit still notifies the listener, with the
            // unchanged value.
            if (pitchValue >= maxPitch) {
                pitchValue = maxPitch;
            }
            // The listener gets the value before the bar and the label are updated.
            if (pitchChangeListener != null) {
                pitchChangeListener.onPitchChanged(pitchValue);
            }
            pitchTrayProgressBar.updateIndicator(pitchValue);
            pitchContent.setText(String.valueOf(pitchValue));
        } else if (v.getId() == R.id.img_lower_pitch) {
            pitchValue--;
            // Clamps the same way at minPitch.
            if (pitchValue <= minPitch) {
                pitchValue = minPitch;
            }
            if (pitchChangeListener != null) {
                pitchChangeListener.onPitchChanged(pitchValue);
            }
            pitchTrayProgressBar.updateIndicator(pitchValue);
            pitchContent.setText(String.valueOf(pitchValue));
        }
    }
}
