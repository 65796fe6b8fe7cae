package com.lorrenia.quasato.general.latency;

import com.lorrenia.quasato.MyRecordings;

import java.util.List;

/**
 * The recordings table as the song cache reads it: the same store as {@link RecordingManager}.
 */
public final class RecordingDbManager {

    private static final RecordingDbManager INSTANCE = new RecordingDbManager();

    private RecordingDbManager() {
    }

    public static RecordingDbManager getInstance() {
        return INSTANCE;
    }

    public List<MyRecordings> getUncomposedRecordings() {
        return RecordingManager.getInstance().getUncomposedRecordings();
    }
}
