/*
 * Shows two sliders for the custom effect, reverb and room size, each with a number label, plus a
 * title and a done button. The sliders start at 75 for reverb and 64 for room size, the same
 * defaults RecorderSettings returns for these values. Slider moves are reported through
 * ValueChangeListener, and the done button forwards its click to the close listener. The setters
 * move a slider and its label together, and the getters read the slider's progress.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.quasato.general.R;

public class CustomEffectTrayView extends RelativeLayout{
    private ValueChangeListener valueChangeListener;
    private View.OnClickListener closeClickListener;
    public TextView titleView;
    public TextView doneView;
    public SeekBar reverbSeekBar;
    public SeekBar roomSizeSeekBar;
    public TextView reverbValueView;
    public TextView roomSizeValueView;

    public void setOnValueChangeListener(ValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
    }

    public CustomEffectTrayView(Context context) {
        super(context);
        initViews();
    }

    public CustomEffectTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomEffectTrayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.custom_effect_tray_layout, this);
        titleView = (TextView) findViewById(R.id.tv_tray_title);
        doneView = (TextView) findViewById(R.id.done_tv);
        reverbSeekBar = (SeekBar) findViewById(R.id.sb_custom_effect_tray_reverb);
        roomSizeSeekBar = (SeekBar) findViewById(R.id.sb_custom_effect_tray_roomsize);
        reverbValueView = (TextView) findViewById(R.id.sb_value_custom_effect_tray_reverb);
        roomSizeValueView = (TextView) findViewById(R.id.sb_value_custom_effect_tray_roomsize);
        titleView.setText(getContext().getString(R.string.custom_effect_tray_title));
        // These starting values are set before the change listeners are attached below, so they
        // trigger no callbacks.
        reverbSeekBar.setProgress(75);
        roomSizeSeekBar.setProgress(64);
        reverbValueView.setText(String.valueOf(75));
        roomSizeValueView.setText(String.valueOf(64));

        // The close listener is read at click time, so it can be set after the view is built; with
        // none set, the click does nothing.
        doneView.setOnClickListener(v -> {
            if (closeClickListener != null) {
                closeClickListener.onClick(v);
            }
        });

        // 房间大小变化
        roomSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (valueChangeListener != null) {
                    // Reports room size with which set to 1, and updates the label in the same
                    // step as the callback.
                    valueChangeListener.onValueChanged(1, progress);
                    roomSizeValueView.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 混响大小变化
        reverbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (valueChangeListener != null) {
                    valueChangeListener.onValueChanged(0, progress);
                    reverbValueView.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /*
     * @brief 获取混响的具体大小
     */
    public int getCurrentReverbValue(){
        int reverbValue = 0;
        // Reads the bar's progress, so the result lies between 0 and the bar's maximum.
        reverbValue = reverbSeekBar.getProgress();
        return reverbValue;
    }

    /*
     * @brief 获取roomSize的具体大小
     */
    public int getCurrentRoomsizeValue(){
        int roomSizeValue = 0;
        roomSizeValue = roomSizeSeekBar.getProgress();
        return roomSizeValue;
    }

    /**
     * set current reverb value
     */
    public void setCurrentReverbValue(int reverb) {
        // Moving the bar to a different value fires onProgressChanged, so the listener also
        // receives which 0 with this value; setting the current value again fires nothing.
        reverbSeekBar.setProgress(reverb);
        reverbValueView.setText(String.valueOf(reverb));
    }

    /**
     * set current roomsize value
     */
    public void setCurrentRoomsizeValue(int roomsize) {
        // Likewise reports which 1 to the listener when the value changes.
        roomSizeSeekBar.setProgress(roomsize);
        roomSizeValueView.setText(String.valueOf(roomsize));
    }

    public void setTitleVisibility(int visibility){
        titleView.setVisibility(visibility);
    }

    public void setCloseTvVisibility(int visibility){
        doneView.setVisibility(visibility);
    }

    public interface ValueChangeListener{
        /*
         * @brief 改变值
         * @param which 0：混响 1：房间大小
         * @param value 要设置的具体值
         */
        void onValueChanged(int which, int value);
    }
}
