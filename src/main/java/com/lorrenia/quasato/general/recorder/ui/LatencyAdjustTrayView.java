/*
 * Tray that lets the user set a recording latency between 0 and -500 with a SeekBar, two step
 * buttons or a latency test result passed in. The bar's progress, 0 to 500, is the latency with
 * its sign flipped. A drag reports through the SeekBar callbacks: onStartTrackingTouch, then
 * onProgressChanged for each value, then onStopTrackingTouch. The buttons and setLatencyTestResult
 * move the bar from code and then call the same start, value and stop callbacks themselves, so a
 * listener sees the same sequence in every case. The auto-adjust text only forwards its click.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

public class LatencyAdjustTrayView extends LinearLayout {
    /**
     * Optional: every callback checks it for null, so the tray works without a listener.
     */
    private ValueChangeListener valueChangeListener;
    public TextView titleText;
    public TextView progressText;
    public ImageButton backwardButton;
    public ImageButton forwardButton;
    public SeekBar progressBar;
    public TextView autoAdjustText;

    public void setOnValueChangeListener(ValueChangeListener l) {
        this.valueChangeListener = l;
    }

    public interface ValueChangeListener {
        void onTrackingStart();

        void onValueChanged(int newValue);

        void onAutoAdjustClick(View view);

        void onTrackingStop();
    }

    public LatencyAdjustTrayView(Context context) {
        this(context, null);
    }

    public LatencyAdjustTrayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LatencyAdjustTrayView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.latency_adjust_tray_layout, this);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.latencyAdjustTrayText);
        progressText = (TextView) findViewById(R.id.txt_progress);
        backwardButton = (ImageButton) findViewById(R.id.imb_backward);
        forwardButton = (ImageButton) findViewById(R.id.imb_forward);
        progressBar = (SeekBar) findViewById(R.id.latencyskb_progress);
        autoAdjustText = (TextView) findViewById(R.id.tv_auto_latency_adjust_tray_layout);
        // With max 500, each progress step is one latency unit, so progress 120 reads back as
        // -120.
        progressBar.setMax(Math.abs(-500));
        progressBar.setProgress(0);

        titleText.setText(getContext().getString(R.string.latency_adjust_title));

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int max = seekBar.getMax();
                // The float division keeps the fraction. For example, progress 250 of 500 gives
                // -500 * 0.5 = -250.
                int valueLantency = (int) (-500.0F * (progress / (float) max));
                String tip;
                // Zero has its own text. Any other value goes into a format string together with
                // the pink color, whose alpha byte is masked off to leave its 24-bit RGB, and the
                // magnitude, since the sign is always negative. The text is then rendered through
                // Html.fromHtml.
                if (valueLantency == 0)
                    tip = ResourceUtils.getString2(R.string.recording_latency_0);
                else
                    tip = ResourceUtils.getFormattedString(R.string.recording_latency_tips_negative, ResourceUtils.getColor2(R.color.st_pink) & 0x00FFFFFF, Math.abs(valueLantency));
                progressText.setText(Html.fromHtml(tip));
                // Only user drags send the value here. Moves made from code arrive with
                // fromUser false, so their callers send the value themselves.
                if (fromUser) {
                    updateButtonsAndNotify();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                notifyTrackingStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                notifyAdjustDone();
            }
        });

        backwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyTrackingStart();
                // At progress 0 the SeekBar clamps this step, but listeners are still notified
                // with the unchanged value. This move comes from code, so fromUser is false and
                // updateButtonsAndNotify has to be called here.
                progressBar.incrementProgressBy(-1);
                updateButtonsAndNotify();
                notifyAdjustDone();
            }
        });
        forwardButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyTrackingStart();
                // Moves toward max, which is a more negative latency. The SeekBar clamps the step
                // at 500.
                progressBar.incrementProgressBy(1);
                updateButtonsAndNotify();
                notifyAdjustDone();
            }
        });
        autoAdjustText.setOnClickListener(v -> {
            if (valueChangeListener != null) {
                valueChangeListener.onAutoAdjustClick(v);
            }
        });
    }

    /**
     * 计算结果回调
     */
    public void setLatencyTestResult(int latency) {
        // Wraps the new value in start and stop callbacks, so the result is reported like one user
        // adjustment.
        notifyTrackingStart();
        setCurrentLatencyAdjust(latency);
        updateButtonsAndNotify();
        notifyAdjustDone();
    }

    /**
     * 设置当前延迟值
     */
    public void setCurrentLatencyAdjust(int latency) {
        int max = progressBar.getMax();
        // Reverses the display conversion: latency -120 gives 500 * (-120 / -500) = 120. A
        // positive latency gives negative progress, and one below -500 goes past max; the SeekBar
        // clamps both to 0..500.
        int progress = (int) (max * (latency / -500.0F));
        progressBar.setProgress(progress);
    }

    /**
     * 返回当前延迟值
     *
     * @return 当前延迟值
     */
    public int getCurrentLatencyAdjust() {
        int max = progressBar.getMax();
        int valueLantency = (int) (-500.0F * (progressBar.getProgress() / (float) max));
        return valueLantency;

    }

    protected void notifyTrackingStart() {
        if (valueChangeListener != null) {
            valueChangeListener.onTrackingStart();
        }
    }

    protected void updateButtonsAndNotify() {
        int max = progressBar.getMax();
        int progress = progressBar.getProgress();
        // The buttons' enabled states are refreshed only here, so they match the bar only after
        // the first call: backward is disabled at 0 and forward at max.
        backwardButton.setEnabled(progress != 0);
        forwardButton.setEnabled(progress != max);
        if (valueChangeListener != null) {
            int valueLantency = (int) (-500.0F * (progress / (float) max));
            valueChangeListener.onValueChanged(valueLantency);
        }
    }

    protected void notifyAdjustDone() {
        if (valueChangeListener != null) {
            valueChangeListener.onTrackingStop();
        }
    }

    public void setTitleVisibility(int vis) {
        titleText.setVisibility(vis);
    }

}
