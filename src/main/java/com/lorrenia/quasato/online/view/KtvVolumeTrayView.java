/*
 * Tray of three volume sliders for music, voice and guide, each paired with a number label,
 * inflated from a layout into this view. initViews binds the widgets, sets starting values and
 * attaches listeners that forward changes to one VolumeChangeListener with a type code: 1 music, 2
 * voice, 3 guide. Setters move a slider and its label together, and getters read the slider's
 * progress. The guide row can be hidden with setHasGuide.
 */
package com.lorrenia.quasato.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrenia.quasato.onlinelib.R;

public class KtvVolumeTrayView extends RelativeLayout {

    /**
     * Single listener slot; setting a new one replaces the old, and null stops forwarding.
     */
    private VolumeChangeListener volumeChangeListener;
    public TextView titleView;
    public SeekBar musicSeekBar;
    public SeekBar voiceSeekBar;
    public SeekBar guideSeekBar;
    public TextView musicVolumeText;
    public TextView voiceVolumeText;
    public TextView guideVolumeText;
    public RelativeLayout guideContainer;

    public void setOnVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    public KtvVolumeTrayView(Context context) {
        super(context);
        initViews();
    }

    public KtvVolumeTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KtvVolumeTrayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {

        // Inflating with this view as root attaches the layout's children directly under this
        // RelativeLayout, so the findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.ktv_volume_tray_layout, this);

        titleView = findViewById(R.id.trayTitle);
        musicSeekBar = findViewById(R.id.volumeTrayMusicSeekbar);
        voiceSeekBar = findViewById(R.id.volumeTrayVoiceSeekbar);
        guideSeekBar = findViewById(R.id.sb_volume_guide_tray_layout);
        voiceVolumeText = findViewById(R.id.tv_num_voice_volume_tray_layout);
        musicVolumeText = findViewById(R.id.tv_num_music_volume_tray_layout);
        guideVolumeText = findViewById(R.id.tv_num_guide_tray_layout);
        guideContainer = findViewById(R.id.sb_volume_guide_tray_layout_container);


        titleView.setText(getContext().getString(com.lorrenia.quasato.onlinelib.R.string.record_volume_title));

        // Starting values are set before any listener is attached, so they are not reported to a
        // VolumeChangeListener.
        voiceSeekBar.setProgress(70);
        musicSeekBar.setProgress(50);
        guideSeekBar.setProgress(50);
        voiceVolumeText.setText(String.valueOf(70));
        musicVolumeText.setText(String.valueOf(50));
        guideVolumeText.setText(String.valueOf(50));
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is refreshed only while a listener is set; with none, the slider moves
                // but its number stays as it was.
                if (volumeChangeListener != null) {
                    volumeChangeListener.onVolumeChanged(2, progress);
                    voiceVolumeText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (volumeChangeListener != null) {
                    volumeChangeListener.onVolumeChanged(1, progress);
                    musicVolumeText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        guideSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (volumeChangeListener != null) {
                    volumeChangeListener.onVolumeChanged(3, progress);
                    guideVolumeText.setText(String.valueOf(progress));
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

    /**
     * type is the code sent by the matching slider's listener, and volume is that slider's raw
     * progress value.
     */
    public interface VolumeChangeListener {

        void onVolumeChanged(int type, int volume);
    }

    public int getCurrentVoiceVolume() {
        return voiceSeekBar.getProgress();
    }

    public int getCurrentMusicVolume() {
        return musicSeekBar.getProgress();
    }

    /**
     * The seek bar listener is already attached, so setProgress with a new value fires
     * onProgressChanged with fromUser false and the VolumeChangeListener also hears programmatic
     * changes.
     */
    public void setCurrentVoiceVolume(int currentVolume) {
        voiceSeekBar.setProgress(currentVolume);
        voiceVolumeText.setText(String.valueOf(currentVolume));
    }

    public void setCurrentMusicVolume(int currentVolume) {
        musicSeekBar.setProgress(currentVolume);
        musicVolumeText.setText(String.valueOf(currentVolume));
    }

    public void setCurrentGuideVolume(int currentVolume) {
        guideSeekBar.setProgress(currentVolume);
        guideVolumeText.setText(String.valueOf(currentVolume));
    }

    /**
     * GONE removes the guide row from layout as well as from sight; the null check covers a layout
     * that lacks the container.
     */
    public void setHasGuide(boolean hasGuide) {
        if (guideContainer != null) {
            guideContainer.setVisibility(hasGuide ? VISIBLE : GONE);
        }
    }

    public int getCurrentGuideVolume() {
        return guideSeekBar.getProgress();
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleVisibility(int tittleVisibility) {
        titleView.setVisibility(tittleVisibility);
    }

}
