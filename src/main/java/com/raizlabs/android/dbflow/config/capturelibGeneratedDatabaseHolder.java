package com.raizlabs.android.dbflow.config;

import com.quasato.lorrenia.capturelib.capture.db.CaptureDatabase;
import com.quasato.lorrenia.capturelib.capture.db.CaptureDraftAdapter;

/**
 * Generated-code form: the capture module's database (CaptureDatabase) with its draft table, which
 * CaptureProvider hands to FlowManager.init.
 */
public final class capturelibGeneratedDatabaseHolder extends DatabaseHolder {

    public capturelibGeneratedDatabaseHolder() {
        new CaptureDatabase_Database(this);
    }

    static final class CaptureDatabase_Database extends DatabaseDefinition {

        CaptureDatabase_Database(DatabaseHolder holder) {
            addModelAdapter(new CaptureDraftAdapter(this), holder);
        }

        @Override
        public final Class<?> getAssociatedDatabaseClassFile() {
            return CaptureDatabase.class;
        }

        @Override
        public final String getDatabaseName() {
            return "capture";
        }

        @Override
        public final int getDatabaseVersion() {
            return 1;
        }
    }
}
