package com.lorrenia.quasato.general.view;

import com.lorrenia.quasato.audio.effect.EffectType;

/**
 * An {@link OnEffectSelectListener} whose implementer takes the pick as onSelect.
 */
public interface OnSelectListener extends OnEffectSelectListener {
    void onSelect(EffectType effect, int index);

    @Override
    default void onEffectSelected(EffectType effect, int index) {
        onSelect(effect, index);
    }
}
