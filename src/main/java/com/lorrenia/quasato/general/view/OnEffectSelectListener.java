package com.lorrenia.quasato.general.view;

import com.lorrenia.quasato.audio.effect.EffectType;

/**
 * Told which audio effect the singer picked, and its place in the tray.
 */
public interface OnEffectSelectListener {
    void onEffectSelected(EffectType effect, int index);
}
