/*
 * Maps UploadJob to the upload_job_version2 SQLite table for DBFlow. It supplies column properties
 * for queries, SQL text for create, insert, update and delete, and binders that copy fields into
 * statements or ContentValues and back from cursors. The binders and the SQL strings share one
 * column order, id first and then businessType through contentType, so placeholders line up only
 * while both agree. Inserts leave id out and let AUTOINCREMENT assign it, and
 * AutoIncrementModelSaver writes the key back through updateAutoIncrement.
 */
package com.lorrenia.quasato.uploader.version2.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UploadJobTable extends ModelAdapter<UploadJob> {
    public static final Property<Long> id = new Property<Long>(UploadJob.class, "id");
    public static final Property<String> businessType = new Property<String>(UploadJob.class, "businessType");
    public static final Property<String> path = new Property<String>(UploadJob.class, "path");
    public static final Property<String> uploadUrl = new Property<String>(UploadJob.class, "uploadUrl");
    public static final Property<Integer> state = new Property<Integer>(UploadJob.class, "state");
    public static final Property<Integer> progress = new Property<Integer>(UploadJob.class, "progress");
    public static final Property<Long> updateTime = new Property<Long>(UploadJob.class, "updateTime");
    public static final Property<Integer> uploadType = new Property<Integer>(UploadJob.class, "uploadType");
    public static final Property<String> uploadId = new Property<String>(UploadJob.class, "uploadId");
    public static final Property<String> contentType = new Property<String>(UploadJob.class, "contentType");
    /**
     * Lists every column once, in the same order as the CREATE TABLE statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {
        id,
        businessType,
        path,
        uploadUrl,
        state,
        progress,
        updateTime,
        uploadType,
        uploadId,
        contentType
    };

    @Override
    public final Class<UploadJob> getModelClass() {
        return UploadJob.class;
    }

    /**
     * Backticks let the name be used as is in SQL, the same quoting every statement here applies.
     */
    @Override
    public final String getTableName() {
        return "`upload_job_version2`";
    }

    @Override
    public final UploadJob newInstance() {
        return new UploadJob();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quotes the name when it is not already quoted, so both id and `id` reach the same case;
        // any name outside the ten columns throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`businessType`":
                return businessType;
            case "`path`":
                return path;
            case "`uploadUrl`":
                return uploadUrl;
            case "`state`":
                return state;
            case "`progress`":
                return progress;
            case "`updateTime`":
                return updateTime;
            case "`uploadType`":
                return uploadType;
            case "`uploadId`":
                return uploadId;
            case "`contentType`":
                return contentType;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Receives the generated key after an insert and stores it on the model, where the update and
     * delete bindings later read it.
     */
    @Override
    public final void updateAutoIncrement(UploadJob model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(UploadJob model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * The auto-increment saver lets an insert omit id so SQLite assigns it, then passes the key to
     * updateAutoIncrement.
     */
    @Override
    public final ModelSaver<UploadJob> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UploadJob model) {
        // Null strings in these three columns become empty text, matching the empty-string
        // defaults that loadFromCursor restores. uploadId and contentType are stored as given,
        // null included.
        values.put("`businessType`", model.getBusinessType() != null ? model.getBusinessType() : "");
        values.put("`path`", model.getPath() != null ? model.getPath() : "");
        values.put("`uploadUrl`", model.getUploadUrl() != null ? model.getUploadUrl() : "");
        values.put("`state`", model.getState());
        values.put("`progress`", model.getProgress());
        values.put("`updateTime`", model.getUpdateTime());
        values.put("`uploadType`", model.getUploadType());
        values.put("`uploadId`", model.getUploadId());
        values.put("`contentType`", model.getContentType());
    }

    @Override
    public final void bindToContentValues(ContentValues values, UploadJob model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UploadJob model, int start) {
        // Positions run from start + 1 to start + 9. With start 0 they fill the nine placeholders
        // of getInsertStatementQuery, which has no id.
        if (model.getBusinessType() != null) {
            statement.bindString(start + 1, model.getBusinessType());
        } else {
            statement.bindString(start + 1, "");
        }
        if (model.getPath() != null) {
            statement.bindString(start + 2, model.getPath());
        } else {
            statement.bindString(start + 2, "");
        }
        if (model.getUploadUrl() != null) {
            statement.bindString(start + 3, model.getUploadUrl());
        } else {
            statement.bindString(start + 3, "");
        }
        statement.bindLong(start + 4, model.getState());
        statement.bindLong(start + 5, model.getProgress());
        statement.bindLong(start + 6, model.getUpdateTime());
        statement.bindLong(start + 7, model.getUploadType());
        statement.bindStringOrNull(start + 8, model.getUploadId());
        statement.bindStringOrNull(start + 9, model.getContentType());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UploadJob model) {
        // Binds id to placeholder 1 of getCompiledStatementQuery, and the offset of 1 moves the
        // other nine columns to placeholders 2 through 10.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UploadJob model) {
        // Placeholders 1 to 10 follow the SET list of getUpdateStatementQuery, so id is set to its
        // own value; placeholder 11 repeats id for the WHERE clause.
        statement.bindLong(1, model.getId());
        if (model.getBusinessType() != null) {
            statement.bindString(2, model.getBusinessType());
        } else {
            statement.bindString(2, "");
        }

        if (model.getPath() != null) {
            statement.bindString(3, model.getPath());
        } else {
            statement.bindString(3, "");
        }

        if (model.getUploadUrl() != null) {
            statement.bindString(4, model.getUploadUrl());
        } else {
            statement.bindString(4, "");
        }

        statement.bindLong(5, model.getState());
        statement.bindLong(6, model.getProgress());
        statement.bindLong(7, model.getUpdateTime());
        statement.bindLong(8, model.getUploadType());
        statement.bindStringOrNull(9, model.getUploadId());
        statement.bindStringOrNull(10, model.getContentType());
        statement.bindLong(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UploadJob model) {
        // Only the key is bound, matching the single placeholder in getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `upload_job_version2`(`businessType`,`path`,`uploadUrl`,`state`,`progress`,`updateTime`,`uploadType`,`uploadId`,`contentType`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `upload_job_version2`(`id`,`businessType`,`path`,`uploadUrl`,`state`,`progress`,`updateTime`,`uploadType`,`uploadId`,`contentType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `upload_job_version2` SET `id`=?,`businessType`=?,`path`=?,`uploadUrl`=?,`state`=?,`progress`=?,`updateTime`=?,`uploadType`=?,`uploadId`=?,`contentType`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `upload_job_version2` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted job, so ids handed back by
        // JobCreator stay unique for the table's life.
        return "CREATE TABLE IF NOT EXISTS `upload_job_version2`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `businessType` TEXT, `path` TEXT, `uploadUrl` TEXT, `state` INTEGER, `progress` INTEGER, `updateTime` INTEGER, `uploadType` INTEGER, `uploadId` TEXT, `contentType` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UploadJob model) {
        // Missing or null columns fall back to defaults: zero for numbers, empty text for
        // businessType, path and uploadUrl, and null for uploadId and contentType, the same split
        // the binders use. A null uploadType therefore reads back as 0, not as the field's default
        // of 1.
        model.setId(cursor.getLongOrDefault("id"));
        model.setBusinessType(cursor.getStringOrDefault("businessType", ""));
        model.setPath(cursor.getStringOrDefault("path", ""));
        model.setUploadUrl(cursor.getStringOrDefault("uploadUrl", ""));
        model.setState(cursor.getIntOrDefault("state"));
        model.setProgress(cursor.getIntOrDefault("progress"));
        model.setUpdateTime(cursor.getLongOrDefault("updateTime"));
        model.setUploadType(cursor.getIntOrDefault("uploadType"));
        model.setUploadId(cursor.getStringOrDefault("uploadId"));
        model.setContentType(cursor.getStringOrDefault("contentType"));
    }

    @Override
    public final boolean exists(UploadJob model, DatabaseWrapper wrapper) {
        // A model whose id is still 0 or negative is reported absent without a query; otherwise a
        // COUNT on the primary key decides.
        return model.getId() > 0 && SQLite.selectCountOf().from(UploadJob.class).where(this.getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UploadJob model) {
        // The primary key is id alone, so one equality term identifies the row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    public UploadJobTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
