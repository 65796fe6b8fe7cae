/*
 * DBFlow ModelAdapter mapping SelfUploadEntity to the self_upload_entity table. It declares the
 * three column properties and the create, insert, update and delete SQL, then binds model fields
 * to those statements or reads them back from a cursor. Bind positions must follow the column
 * order in the SQL strings: recording_id, upload_url, failed_times. Each binding method writes a
 * null recording ID as the empty string, while existence checks and primary-key clauses filter on
 * recording_id alone.
 */
package com.lorrenia.quasato.common.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SelfUploadEntityTable extends ModelAdapter<SelfUploadEntity> {

    /**
     * Typed column properties used to build queries, such as the lookup in
     * SelfUploadEntity.Companion.
     */
    public static final Property<String> recordingIdColumn = new Property<>(SelfUploadEntity.class, "recording_id");
    public static final Property<String> uploadUrlColumn = new Property<>(SelfUploadEntity.class, "upload_url");
    public static final Property<Integer> failedTimesColumn = new Property<>(SelfUploadEntity.class, "failed_times");
    /**
     * The order matches the INSERT column list.
     */
    public static final IProperty[] allColumns = new IProperty[]{recordingIdColumn, uploadUrlColumn, failedTimesColumn};

    @Override
    public final Class<SelfUploadEntity> getModelClass() {
        return SelfUploadEntity.class;
    }

    @Override
    public final String getTableName() {
        return "`self_upload_entity`";
    }

    @Override
    public final SelfUploadEntity newInstance() {
        return new SelfUploadEntity();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Names are quoted before matching, so both recording_id and `recording_id` resolve; any
        // other name throws IllegalArgumentException.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        Property property;
        switch (quotedName) {
            case "`recording_id`":
                property = recordingIdColumn;
                break;
            case "`upload_url`":
                property = uploadUrlColumn;
                break;
            case "`failed_times`":
                property = failedTimesColumn;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }

        return property;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SelfUploadEntity model) {
        // ContentValues keys use the quoted column names; the upload URL may be stored as null.
        values.put("`recording_id`", model.getRecordingId() != null ? model.getRecordingId() : "");
        values.put("`upload_url`", model.getUploadUrl());
        values.put("`failed_times`", Integer.valueOf(model.getFailedTimes()));
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SelfUploadEntity model, int start) {

        // start offsets every index; with start 0, the three values fill placeholders 1 to 3 of
        // the INSERT query.
        if (model.getRecordingId() != null)
            statement.bindString(start + 1, model.getRecordingId());
        else
            statement.bindString(start + 1, "");

        statement.bindStringOrNull(start + 2, model.getUploadUrl());
        // The int count is widened to long for binding.
        statement.bindLong(start + 3, model.getFailedTimes());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SelfUploadEntity model) {
        // Placeholders 1 to 3 set the columns and placeholder 4 is the WHERE key; both take the
        // same ID, so the key is rewritten with its current value.
        if (model.getRecordingId() != null)
            statement.bindString(1, model.getRecordingId());
        else
            statement.bindString(1, "");

        statement.bindStringOrNull(2, model.getUploadUrl());
        statement.bindLong(3, model.getFailedTimes());
        if (model.getRecordingId() != null)
            statement.bindString(4, model.getRecordingId());
        else
            statement.bindString(4, "");
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SelfUploadEntity model) {
        // Binds the key for the WHERE clause of the delete query, with null again written as "".
        if (model.getRecordingId() != null)
            statement.bindString(1, model.getRecordingId());
        else
            statement.bindString(1, "");
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `self_upload_entity`(`recording_id`,`upload_url`,`failed_times`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `self_upload_entity` SET `recording_id`=?,`upload_url`=?,`failed_times`=? WHERE `recording_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `self_upload_entity` WHERE `recording_id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // recording_id is a TEXT primary key, and IF NOT EXISTS makes repeated creation a no-op.
        return "CREATE TABLE IF NOT EXISTS `self_upload_entity`(`recording_id` TEXT, `upload_url` TEXT, `failed_times` INTEGER, PRIMARY KEY(`recording_id`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SelfUploadEntity model) {
        // Missing or null columns fall back to "" for the ID, null for the URL and 0 for the
        // count.
        model.setRecordingId(cursor.getStringOrDefault("recording_id", ""));
        model.setUploadUrl(cursor.getStringOrDefault("upload_url"));
        model.setFailedTimes(cursor.getIntOrDefault("failed_times", 0));
    }

    @Override
    public final boolean exists(SelfUploadEntity model, DatabaseWrapper wrapper) {
        // Runs a count query on the given wrapper, filtered by the primary-key clause for this
        // model.
        return SQLite.selectCountOf().from(SelfUploadEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SelfUploadEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only recording_id is matched, mirroring the table's single-column primary key.
        clause.and(recordingIdColumn.eq(model.getRecordingId()));
        return clause;
    }

    /**
     * The database definition is passed to ModelAdapter, which binds this adapter to that
     * database.
     */
    public SelfUploadEntityTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
