/*
 * Shows a bottom-sheet tray with voice, music and guide volume sliders, a vocal-effect picker and
 * an earback check box. On creation it reads the tray type from the arguments (1 or 2, default 1),
 * loads that type's stored volumes and effect from RecorderSettings, fills gaps with defaults, and
 * lets in-memory values override them. Slider and effect changes go to trayListener and are stored
 * only while a listener is set. Earback state is cached by setEarbackState and applied in
 * initViews, and check-box changes go to earbackListener. setHasGuide and setEarbackState may be
 * called before or after the dialog is created.
 */
package com.lorrenia.quasato.online.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.general.recorder.audioprocess.AudioEffectManager;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.general.recorder.ui.AudioEffectsTrayView;
import com.lorrenia.quasato.general.view.OnSelectListener;
import com.lorrenia.quasato.online.view.KtvVolumeTrayView;
import com.lorrenia.quasato.onlinelib.R;

/**
 * 音效控制托盘
 */
public class KTVAudioEffectTrayFragmentDialog extends BottomSheetDialogFragment {


    /**
     * Bound by the generated binding class in the same package, which assigns these fields
     * directly, so they cannot be private.
     */
    @BindView(R.id.audioEffectTray)
    public AudioEffectsTrayView audioEffectsTrayView;

    @BindView(R.id.volumeTray)
    public KtvVolumeTrayView volumeTrayView;

    @BindView(R.id.done_tv)
    TextView closeTv;

    @BindView(R.id.earbackTray)
    public LinearLayout earbackTrayLayout;

    @BindView(R.id.cb_earback)
    public CheckBox earbackCheckBox;

    /**
     * Taken in onCreateDialog from the content view's parent and used in onStart, so onStart
     * relies on onCreateDialog having run.
     */
    protected BottomSheetBehavior behavior;

    /**
     * Cached so that setHasGuide called before the views exist still reaches the volume tray in
     * initViews.
     */
    protected boolean hasGuide = false;

    /**
     * Fetched in onCreateDialog before initViews runs, because initViews reads the stored volumes
     * and effect through it.
     */
    private RecorderSettings effectManager;

    /**
     * Replace the stored volume in initViews only when greater than zero, so the initial 0 keeps
     * the stored value.
     */
    private int voiceVolume = 0;
    private int musicVolume = 0;
    /**
     * Updated on every effect pick, even without a listener; when not -1 it replaces the stored
     * effect's index on the next initViews.
     */
    private int selectedEffectIndex = -1;
    /**
     * Earback state kept here so it survives until the check box and its tray are bound.
     */
    private boolean earbackVisible = false;
    private boolean earbackEnabled = false;


    //托盘类型 1唱歌 2开播
    private int trayType = -1;
    protected final String trayTypeKey = "tray_type";

    /**
     * Also gates persistence: without a listener, volume and effect changes are neither reported
     * nor saved.
     */
    protected ControlTrayListener trayListener;


    private EarbackListener earbackListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        effectManager = RecorderSettings.getInstance();

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.sm_ktv_control_tray_layout, null);

        dialog.setContentView(view);

        // The bottom sheet container is the parent of the inflated view, so its behavior is taken
        // from there after setContentView.
        behavior = BottomSheetBehavior.from((View) view.getParent());

        initViews(view);

        return dialog;
    }

    protected void initViews(View view) {
        // Must run first; every later step in this method touches bound views.
        ButterKnife.bind(KTVAudioEffectTrayFragmentDialog.this, view);


        // A missing argument bundle or a missing key both give type 1.
        trayType = 1;
        if (getArguments() != null) {
            trayType = getArguments().getInt(trayTypeKey, 1);
        }

        // -1 marks "nothing stored"; the values also stay -1 when the tray type is neither 1 nor
        // 2.
        int currentVoiceVolume = -1;
        int currentMusicVolume = -1;
        int currentGuideVolume = -1;
        EffectType currentVocalSelected = null;

        if (trayType == 1) {
            // Codes 2, 1 and 3 are read for voice, music and guide; the slider callback stores
            // changes under whatever type code the view reports.
            currentVoiceVolume = effectManager.getKtvVolumePrefix(2);
            currentMusicVolume = effectManager.getKtvVolumePrefix(1);
            currentGuideVolume = effectManager.getKtvVolumePrefix(3);
            // The effect is stored by enum name and turned back into an EffectType here.
            currentVocalSelected = AudioEffectManager.getInstance().getEffectByName(effectManager.getKtvAudioEffect());
        } else if (trayType == 2) {
            currentVoiceVolume = effectManager.getLiveVolumePrefix(2);
            currentMusicVolume = effectManager.getLiveVolumePrefix(1);
            currentGuideVolume = effectManager.getLiveVolumePrefix(3);
            currentVocalSelected = AudioEffectManager.getInstance().getEffectByName(effectManager.getLiveAudioEffect());
        }

        // Defaults when nothing is stored: voice 70, music 50, guide 50.
        if (currentVoiceVolume == -1) {
            currentVoiceVolume = 70;
        }
        if (currentMusicVolume == -1) {
            currentMusicVolume = 50;
        }
        if (currentGuideVolume == -1) {
            currentGuideVolume = 50;
        }

        int currentVocalSelectedIndex = AudioEffectManager.getInstance().getEffectIndex(currentVocalSelected);


        // Applies a value set by setHasGuide before binding, when only the field could be updated.
        volumeTrayView.setHasGuide(hasGuide);

        volumeTrayView.setOnVolumeChangeListener(new KtvVolumeTrayView.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int type, int progress) {
                if (trayListener != null) {
                    trayListener.onVolumeChanged(type, progress);

                    // Saved under the KTV or live keys to match the stored values read in
                    // initViews.
                    if (trayType == 1) {
                        effectManager.setKtvVolumePrefix(type, progress);
                    } else if (trayType == 2) {
                        effectManager.setLiveVolumePrefix(type, progress);
                    }
                }
            }
        });


        audioEffectsTrayView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(EffectType selectVal, int idx) {
                selectedEffectIndex = idx;
                if (trayListener != null) {
                    trayListener.onEffectSelected(selectVal, idx);

                    if (trayType == 1) {
                        // The enum name is stored, and getEffectByName reads it back on the next
                        // open.
                        effectManager.setKtvAudioEffect(selectVal.name());
                    } else if (trayType == 2) {
                        effectManager.setLiveAudioEffect(selectVal.name());
                    }
                }
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Example: voiceVolume 0 keeps the stored or default value, while 80 replaces it with 80.
        if (voiceVolume > 0) {
            currentVoiceVolume = voiceVolume;
        }
        if (musicVolume > 0) {
            currentMusicVolume = musicVolume;
        }
        if (selectedEffectIndex != -1) {
            currentVocalSelectedIndex = selectedEffectIndex;
        }

        volumeTrayView.setCurrentVoiceVolume(currentVoiceVolume);
        volumeTrayView.setCurrentMusicVolume(currentMusicVolume);
        volumeTrayView.setCurrentGuideVolume(currentGuideVolume);
        // Selection is an index into AudioEffectManager's effect list, resolved from the stored
        // name above unless a pick in this instance overrides it.
        audioEffectsTrayView.setSelectIndex(currentVocalSelectedIndex);
        // Applies the earback values last cached by setEarbackState or the check box.
        earbackTrayLayout.setVisibility(earbackVisible ? View.VISIBLE : View.GONE);
        earbackCheckBox.setChecked(earbackEnabled);
    }

    @Override
    public void onStart() {
        super.onStart();
        // State 3 is BottomSheetBehavior's expanded state, so the sheet opens fully rather than
        // peeking.
        behavior.setState(3);
    }


    public void setTrayListener(ControlTrayListener controlTrayListener) {
        this.trayListener = controlTrayListener;
    }

    public void setEarbackListener(EarbackListener listener) {
        earbackListener = listener;
    }

    /**
     * Works before binding by caching the flag, and after binding by also updating the tray
     * directly.
     */
    public void setHasGuide(boolean visible) {
        hasGuide = visible;
        if (volumeTrayView != null) {
            volumeTrayView.setHasGuide(visible);
        }
    }

    /**
     * The state is cached for initViews. After binding it also goes to the views directly.
     */
    public void setEarbackState(boolean earbackVisible, boolean enableEarback) {
        this.earbackVisible = earbackVisible;
        this.earbackEnabled = enableEarback;
        // Only the layout is null-checked; it and the check box are bound together.
        if (earbackTrayLayout != null) {
            earbackTrayLayout.setVisibility(earbackVisible ? View.VISIBLE : View.GONE);
            earbackCheckBox.setChecked(enableEarback);
        }
    }

    /**
     * Invoked through the binding's listener, so it also fires when setEarbackState or initViews
     * changes the checked state, not only on user taps.
     */
    @OnCheckedChanged(R.id.cb_earback)
    void onEarbackChecked(boolean checked) {
        earbackEnabled = checked;
        if (earbackListener != null) {
            earbackListener.onEarbackToggled(checked);
        }
    }


    /**
     * Receives volume changes with the tray's type code and effect picks with their list index.
     */
    public interface ControlTrayListener {
        void onVolumeChanged(int type, int progress);

        void onEffectSelected(EffectType type, int id);
    }

    public interface EarbackListener {
        void onEarbackToggled(boolean enable);
    }

}
