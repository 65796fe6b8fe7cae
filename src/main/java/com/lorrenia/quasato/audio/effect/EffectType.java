package com.lorrenia.quasato.audio.effect;

/**
 * selectEffect sends ordinal() to native code. Reordering, inserting or removing constants,
 * including the deprecated ones, changes the number the engine receives.
 */
public enum EffectType {
    /**
     * 原声
     */
    NONE,

    /**
     * 滤镜
     */
    @Deprecated
    FILTER,

    /**
     * 滚筒
     */
    @Deprecated
    ROLL,

    /**
     * 雷达
     */
    @Deprecated
    FLANGER,

    /**
     * 混响
     */
    @Deprecated
    REVERB,

    /**
     * 复古
     */
    AUTOTUNE,

    /**
     * 派对
     */
    PARTY,

    /**
     * 黑胶
     */
    VINYL,

    /**
     * 缥缈
     */
    DISTANT,

    /**
     * 温暖
     */
    WARM,

    /**
     * 迷人
     */
    FASCINATING,

    /**
     * 梦幻
     */
    DREAMLIKE,

    /**
     * 魔音
     */
    PSY,

    /**
     * 大厅
     */
    HALL,

    /**
     * 自定义变声
     */
    TONESHIFT,

    /**
     * 自定义特效
     */
    CUSTOM,

    /**
     * 变调变速
     */
    SPEEDSHIFT
}
