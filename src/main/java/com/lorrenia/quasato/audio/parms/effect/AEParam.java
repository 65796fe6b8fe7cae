package com.lorrenia.quasato.audio.parms.effect;

import android.support.annotation.Keep;

/**
 * Parameter of an audio effect; each effect with settings has its own kind.
 */
@Keep
public class AEParam {
}
