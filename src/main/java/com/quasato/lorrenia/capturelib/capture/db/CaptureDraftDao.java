package com.quasato.lorrenia.capturelib.capture.db;

import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Reads capture drafts from the "capture" database.
 */
public final class CaptureDraftDao {

    private CaptureDraftDao() {
    }

    /** The draft of that id, or null. */
    public static CaptureDraft findDraftById(long draftId) {
        return SQLite.select().from(CaptureDraft.class).where(CaptureDraftAdapter.id.eq(draftId)).querySingle();
    }
}
