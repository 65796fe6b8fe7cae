/*
 * One sound effect's id, name, icon resource and file path, with a use counter, sort, that
 * EffectSoundDialog saves and sorts by.
 */
package com.lorrenia.live.module.effect;

import java.io.Serializable;

public class EffectSound implements Serializable {

    public int sort = 0;
    public int id;
    public String name;
    public int resId;
    public String soundPath;

    public EffectSound(int id, String name, int resId, String soundPath) {
        this.id = id;
        this.name = name;
        this.resId = resId;
        this.soundPath = soundPath;
    }

}
