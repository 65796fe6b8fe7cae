/*
 * Holds the uploader database name and an ALTER TABLE migration for UploadRecord that adds a TEXT
 * column named contentType; the outer class is a stateless singleton.
 */
package com.lorrenia.quasato.uploader.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.lorrenia.quasato.uploader.version2.db.UploadRecord;

public final class UploaderDatabase {
    public static final String DATABASE_NAME = "uploader";

    public static final class UploaderMigration extends AlterTableMigration<UploadRecord> {

        public UploaderMigration() {
            super(UploadRecord.class);
        }

        @Override
        public void onPreMigrate() {
            // Registered in onPreMigrate so that AlterTableMigration runs the ADD COLUMN statement
            // when the migration executes.
            addColumn(SQLiteType.TEXT, "contentType");
        }
    }

    public static final UploaderDatabase INSTANCE = new UploaderDatabase();

    private UploaderDatabase() {
    }
}
