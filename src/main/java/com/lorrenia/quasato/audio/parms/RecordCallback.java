package com.lorrenia.quasato.audio.parms;

/**
 * Everything a recording session hears from the engine.
 */
public interface RecordCallback extends IPlayEndCallback, IErrorCallback, IScoreCallback, INoteCallback {
}
