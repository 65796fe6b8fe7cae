package com.lorrenia.ktvlib.bean;

/**
 * After how long a song may be cut: 4, 3 or 2 minutes, or never. The order is that of the
 * settings' list (longest first, then none).
 */
public enum SingCutTime {
    MINS4,
    MINS3,
    MINS2,
    NONE
}
