/*
 * Zero-argument function object that ComposeStateRegistry's lazy holder calls to build its empty
 * path-to-state ArrayMap.
 */
package com.lorrenia.quasato.recordingcache;

import android.support.v4.util.ArrayMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FileMapFactory extends Lambda implements Function0 {

    public static final FileMapFactory INSTANCE = new FileMapFactory();

    @Override
    public Object invoke() {
        return createFileMap();
    }

    public final ArrayMap<String, ComposeStateRegistry.ComposeState> createFileMap() {
        return new ArrayMap();
    }


    FileMapFactory() {
        // Arity 0, matching invoke().
        super(0);
    }
}
