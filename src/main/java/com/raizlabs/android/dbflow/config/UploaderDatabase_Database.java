package com.raizlabs.android.dbflow.config;

import com.lorrenia.quasato.uploader.db.SliceJobTable;
import com.lorrenia.quasato.uploader.db.UploadJobAdapter;
import com.lorrenia.quasato.uploader.db.UploaderDatabase;
import com.lorrenia.quasato.uploader.version2.model.UploadJobTable;

/**
 * Generated-code form: the uploader's database (UploaderDatabase) with its tables. Version 2 adds
 * the contentType column through UploaderMigration.
 */
public final class UploaderDatabase_Database extends DatabaseDefinition {

    public UploaderDatabase_Database(DatabaseHolder holder) {
        addMigration(2, new UploaderDatabase.UploaderMigration());
        addModelAdapter(new UploadJobAdapter(this), holder);
        addModelAdapter(new SliceJobTable(this), holder);
        addModelAdapter(new UploadJobTable(this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return UploaderDatabase.class;
    }

    @Override
    public final String getDatabaseName() {
        return UploaderDatabase.DATABASE_NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return 2;
    }
}
