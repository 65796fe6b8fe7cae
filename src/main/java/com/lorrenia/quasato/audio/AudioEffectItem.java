/*
 * Value holder for one audio-effect entry: its effect type, display name, two image resource ids
 * and a selection flag. The three-argument constructor uses one image for both ids. No member of
 * the class changes selected, so it reads false.
 */
package com.lorrenia.quasato.audio;

import com.lorrenia.quasato.audio.effect.EffectType;

public class AudioEffectItem {
    private EffectType effectType;
    private String effectName;
    private int imageResource;
    private int editImageResource;
    private boolean selected = false;

    /**
     * Private, so instances are only made with a type, name and image.
     */
    private AudioEffectItem() {
    }

    public AudioEffectItem(EffectType mEffectType, String mEffectName, int mEffectImageResource, int mEffectImageResourceEdit) {
        effectType = mEffectType;
        effectName = mEffectName;
        imageResource = mEffectImageResource;
        editImageResource = mEffectImageResourceEdit;
    }

    public AudioEffectItem(EffectType mEffectType, String mEffectName, int mEffectImageResource) {
        this(mEffectType, mEffectName, mEffectImageResource, mEffectImageResource);
    }

    public EffectType getEffectType() {
        return effectType;
    }

    public String getEffectName() {
        return effectName;
    }

    public int getImageResource() {
        return imageResource;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getEditImageResource() {
        return editImageResource;
    }
}
