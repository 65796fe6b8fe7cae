/*
 * Holds a fixed catalogue of audio effects built once in the private constructor, keyed by display
 * strings read from string resources, and derives from it an ordered list of the effects currently
 * offered plus each effect type's position in that list. Callers pass a comma-separated string or
 * a list of names to updateValidEffects, which rebuilds both the list and the position map
 * together, so getValidEffects and getEffectIndex only reflect the latest successful update.
 * getEffectByName is independent of that state and turns an enum name, or one of several legacy
 * names, into an EffectType.
 */
package com.lorrenia.quasato.general.recorder.audioprocess;

import android.text.TextUtils;

import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.audio.AudioEffectItem;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.general.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AudioEffectManager {

    private static final String tag = AudioEffectManager.class.getSimpleName();

    /**
     * The holder class is initialised, and the single instance built, only on the first call here;
     * the JVM's class initialisation runs that constructor once.
     */
    public static AudioEffectManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static AudioEffectManager instance = new AudioEffectManager();
    }


    /**
     * Keys are the strings returned by ResourceUtils.getString2 for each effect resource, so names
     * passed to updateValidEffects must match those strings exactly; if two resources yield the
     * same string, the later put replaces the earlier entry.
     */
    private HashMap<String, AudioEffectItem> effectsByName;
    /**
     * Filled only by updateValidEffects, in the order the names were given; it starts empty, so
     * getValidEffects returns an empty list until the first update.
     */
    private ArrayList<AudioEffectItem> validEffects;
    /**
     * Maps each effect type in validEffects to its position there; kept in step with validEffects
     * by clearing and refilling both together.
     */
    private HashMap<EffectType, Integer> effectIndexes;

    public boolean updateValidEffects(String validEffectNameStr) {
        boolean updated = false;
        if (!TextUtils.isEmpty(validEffectNameStr)) {
            // String.split drops trailing empty parts, so ",," yields an empty array and nothing
            // is updated, while "a,,b" keeps an empty middle name that later finds no effect;
            // parts are not trimmed, so " a" does not match "a".
            String[] validEffectNames = validEffectNameStr.split(",");
            if (validEffectNames != null && validEffectNames.length > 0) {
                updated = updateValidEffects(Arrays.asList(validEffectNames));
            }
        }
        return updated;
    }

    public boolean updateValidEffects(List<String> validEffectNameList) {
        boolean updated = false;
        if (validEffectNameList != null && validEffectNameList.size() > 0) {
            // Both collections are emptied before rebuilding, so effects from an earlier call
            // never linger.
            validEffects.clear();
            effectIndexes.clear();
            int index = 0;
            for (int i = 0; i < validEffectNameList.size(); i++) {
                // Unknown names are skipped without using up an index, so positions stay
                // contiguous: for names [none, unknown, hall] NONE gets 0 and HALL gets 1; a name
                // given twice is added twice and its type keeps the later position.
                AudioEffectItem effectBean = effectsByName.get(validEffectNameList.get(i));
                if (effectBean != null) {
                    validEffects.add(effectBean);
                    // remember the position of each effect in the valid list
                    effectIndexes.put(effectBean.getEffectType(), index++);
                }
            }
            LogUtils2.log(tag, "updateValidEffectList: " + validEffects);
            // Reported as updated even when no name matched, leaving both collections empty.
            updated = true;
        }
        return updated;
    }

    /**
     * Returns the live list itself; a later updateValidEffects clears and refills this same object
     * in place, and callers see that change.
     */
    public ArrayList<AudioEffectItem> getValidEffects() {
        return validEffects;
    }

    public int getEffectIndex(EffectType effect) {
        return getEffectIndex(effect, EffectType.NONE);
    }

    /**
     * Looks up the effect, then the fallback type, then settles on 0; for example AUTOTUNE, absent
     * on x86 devices, returns NONE's position with the one-argument overload. A result of 0 can
     * therefore mean either the first entry or not found.
     */
    public int getEffectIndex(EffectType effect, EffectType defIn) {
        int index = 0;
        Integer indexWrapper = effectIndexes.get(effect);
        if (indexWrapper == null) {
            indexWrapper = effectIndexes.get(defIn);
            index = indexWrapper == null ? 0 : indexWrapper;
        } else {
            index = indexWrapper;
        }
        return index;
    }

    /**
     * get the effect enum by audio effect name, mapping legacy names to their current effects.
     *
     * @param effectName effect name.
     * @return the effect, PARTY if the name is unknown
     */
    public EffectType getEffectByName(String effectName) {
        LogUtils2.log("EffectDebug", "getEffectByName()--->>effectName = " + effectName);
        EffectType audioEffect = EffectType.PARTY;
        try {
            // valueOf needs the exact constant name; a null name raises NullPointerException,
            // which the second catch absorbs, leaving PARTY.
            audioEffect = EffectType.valueOf(effectName);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Legacy names are matched ignoring case; any other unknown name keeps the PARTY
            // default set above, as KTV also does.
            if ("KTV".equalsIgnoreCase(effectName)) {
                audioEffect = EffectType.PARTY;
            } else if ("PHONOGRAPH".equalsIgnoreCase(effectName)) {
                audioEffect = EffectType.VINYL;
            } else if ("MAGNETIC".equalsIgnoreCase(effectName)) {
                audioEffect = EffectType.FASCINATING;
            } else if ("ETHEREAL".equalsIgnoreCase(effectName)) {
                audioEffect = EffectType.DREAMLIKE;
            } else if ("DIZZY".equalsIgnoreCase(effectName)) {
                audioEffect = EffectType.PSY;
            } else if ("NEW_DISTANT".equalsIgnoreCase(effectName)) {
                audioEffect = EffectType.HALL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils2.log("EffectDebug", "getEffectByName()--->>final-->>audioEffect = " + audioEffect.name());
        return audioEffect;
    }


    private AudioEffectManager() {
        effectsByName = new HashMap<>();
        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_none), new AudioEffectItem(EffectType.NONE,
                ResourceUtils.getString2(R.string.sm_audio_effect_none), R.drawable.icon_effect_none));
        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_ktv), new AudioEffectItem(EffectType.PARTY,
                ResourceUtils.getString2(R.string.sm_audio_effect_ktv), R.drawable.icon_effect_ktv));
        // On x86 devices AUTOTUNE is never in the catalogue, so names for it are skipped by
        // updateValidEffects.
        if (!DeviceUtils.isX86()) {
            effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_autotune), new AudioEffectItem(EffectType.AUTOTUNE,
                    ResourceUtils.getString2(R.string.sm_audio_effect_autotune), R.drawable.icon_effect_autotune));
        }
        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_hall), new AudioEffectItem(EffectType.HALL,
                ResourceUtils.getString2(R.string.sm_audio_effect_hall), R.drawable.icon_effect_hall));
        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_old_distant), new AudioEffectItem(EffectType.DISTANT,
                ResourceUtils.getString2(R.string.sm_audio_effect_old_distant), R.drawable.icon_effect_distant));
        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_warm), new AudioEffectItem(EffectType.WARM,
                ResourceUtils.getString2(R.string.sm_audio_effect_warm), R.drawable.icon_effect_warm));

        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_vinyl), new AudioEffectItem(EffectType.VINYL,
                ResourceUtils.getString2(R.string.sm_audio_effect_vinyl), R.drawable.icon_effect_vinyl));
        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_magnetic), new AudioEffectItem(EffectType.FASCINATING,
                ResourceUtils.getString2(R.string.sm_audio_effect_magnetic), R.drawable.icon_effect_magnetic));
        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_ethereal), new AudioEffectItem(EffectType.DREAMLIKE,
                ResourceUtils.getString2(R.string.sm_audio_effect_ethereal), R.drawable.icon_effect_ethereal));
        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_dizzy), new AudioEffectItem(EffectType.PSY,
                ResourceUtils.getString2(R.string.sm_audio_effect_dizzy), R.drawable.icon_effect_dizzy));
        // CUSTOM is the only entry built with a second drawable argument.
        effectsByName.put(ResourceUtils.getString2(R.string.sm_audio_effect_custom), new AudioEffectItem(EffectType.CUSTOM,
                ResourceUtils.getString2(R.string.sm_audio_effect_custom), R.drawable.icon_effect_custom, R.drawable.icon_effect_custom_edit));

        // Both start empty; they are filled only through updateValidEffects.
        validEffects = new ArrayList<>();
        effectIndexes = new HashMap<>();
        LogUtils2.log(tag, "effect_list:NONE,PARTY,HALL,DISTANT,AUTO TUNE,WARM,VINYL,FASCINATING,DREAMLIKE,PSY");
        LogUtils2.log(tag, "record_effect_list:NONE,CUSTOM,HALL,PARTY,DISTANT,AUTO TUNE,FASCINATING,WARM");

    }

}
