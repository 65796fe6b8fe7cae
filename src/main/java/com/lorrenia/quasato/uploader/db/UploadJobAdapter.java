/*
 * Maps UploadJob objects to and from the upload_job SQLite table for DBFlow. It supplies the
 * column properties and the SQL for create, insert, update and delete, and it binds a job's fields
 * to statement parameters or ContentValues in the same column order those queries list. The id
 * column auto-increments, so the plain insert leaves it out and the new row id is written back to
 * the job through updateAutoIncrement. Null signature and path strings are stored as empty text,
 * while upload_id keeps SQL NULL. Because file_sig is unique, inserting a second job with the same
 * signature fails.
 */
package com.lorrenia.quasato.uploader.db;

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

public final class UploadJobAdapter extends ModelAdapter<UploadJob> {
    /**
     * Typed column references for building queries, such as the id equality in
     * getPrimaryConditionClause.
     */
    public static final Property<Long> id = new Property<>(UploadJob.class, "id");
    public static final Property<String> file_sig = new Property<>(UploadJob.class, "file_sig");
    public static final Property<String> file_path = new Property<>(UploadJob.class, "file_path");
    public static final Property<String> target_path = new Property<>(UploadJob.class, "target_path");
    public static final Property<Long> file_length = new Property<>(UploadJob.class, "file_length");
    public static final Property<Integer> state = new Property<>(UploadJob.class, "state");
    public static final Property<String> upload_id = new Property<>(UploadJob.class, "upload_id");
    public static final Property<Long> update_time = new Property<>(UploadJob.class, "update_time");
    /**
     * Listed in the same order as the columns of getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, file_sig, file_path,
            target_path, file_length, state, upload_id, update_time};

    @Override
    public final Class<UploadJob> getModelClass() {
        return UploadJob.class;
    }

    @Override
    public final String getTableName() {
        return "`upload_job`";
    }

    public UploadJobAdapter(DatabaseDefinition dBDefinition) {
        super(dBDefinition);
    }

    @Override
    public final UploadJob newInstance() {
        return new UploadJob();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so both "state" and "`state`" match here;
        // any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`file_sig`":
                return file_sig;
            case "`file_path`":
                return file_path;
            case "`target_path`":
                return target_path;
            case "`file_length`":
                return file_length;
            case "`state`":
                return state;
            case "`upload_id`":
                return upload_id;
            case "`update_time`":
                return update_time;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(UploadJob uploadJob, Number number) {
        // Receives the row id produced by the insert and stores it on the job, so later updates
        // and deletes target that row.
        uploadJob.setId(number.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(UploadJob uploadJob) {
        return Long.valueOf(uploadJob.getId());
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<UploadJob> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UploadJob uploadJob) {
        // Null strings become "" for these three columns; upload_id below is put as it is and may
        // be null.
        contentValues.put("`file_sig`", uploadJob.getFileSig() != null ? uploadJob.getFileSig() : "");
        contentValues.put("`file_path`", uploadJob.getFilePath() != null ? uploadJob.getFilePath() : "");
        contentValues.put("`target_path`", uploadJob.getTargetPath() != null ? uploadJob.getTargetPath() : "");
        contentValues.put("`file_length`", Long.valueOf(uploadJob.getFileLength()));
        contentValues.put("`state`", Integer.valueOf(uploadJob.getState()));
        contentValues.put("`upload_id`", uploadJob.getUploadID());
        contentValues.put("`update_time`", Long.valueOf(uploadJob.getUpdateTime()));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, UploadJob uploadJob) {
        // Adds id ahead of the same seven columns an insert uses.
        contentValues.put("`id`", Long.valueOf(uploadJob.getId()));
        bindToInsertValues(contentValues, uploadJob);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UploadJob uploadJob, int start) {
        // Parameters start+1 to start+7 follow getInsertStatementQuery. With start 0 they are 1 to
        // 7; with start 1, from bindToStatement, they are 2 to 8, leaving 1 for id.
        if (uploadJob.getFileSig() != null) {
            statement.bindString(start + 1, uploadJob.getFileSig());
        } else {
            statement.bindString(start + 1, "");
        }
        String filePath = uploadJob.getFilePath();
        int filePathIndex = start + 2;
        if (filePath != null) {
            statement.bindString(filePathIndex, uploadJob.getFilePath());
        } else {
            statement.bindString(filePathIndex, "");
        }
        // The local variable is reused here to hold the target path.
        filePath = uploadJob.getTargetPath();
        int targetPathIndex = start + 3;
        if (filePath != null) {
            statement.bindString(targetPathIndex, uploadJob.getTargetPath());
        } else {
            statement.bindString(targetPathIndex, "");
        }
        statement.bindLong(start + 4, uploadJob.getFileLength());
        statement.bindLong(start + 5, (long) uploadJob.getState());
        // Binds SQL NULL when the job has no upload id yet.
        statement.bindStringOrNull(start + 6, uploadJob.getUploadID());
        statement.bindLong(start + 7, uploadJob.getUpdateTime());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UploadJob uploadJob) {
        // Index 1 is the id column of getCompiledStatementQuery, so the other columns shift up by
        // one.
        statement.bindLong(1, uploadJob.getId());
        bindToInsertStatement(statement, uploadJob, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UploadJob uploadJob) {
        // Parameters 1 to 8 are the SET values in getUpdateStatementQuery order, and 9 is the
        // WHERE id, so the id is bound at both 1 and 9.
        statement.bindLong(1, uploadJob.getId());
        if (uploadJob.getFileSig() != null) {
            statement.bindString(2, uploadJob.getFileSig());
        } else {
            statement.bindString(2, "");
        }
        String filePath = uploadJob.getFilePath();
        if (filePath != null) {
            statement.bindString(3, uploadJob.getFilePath());
        } else {
            statement.bindString(3, "");
        }
        filePath = uploadJob.getTargetPath();
        if (filePath != null) {
            statement.bindString(4, uploadJob.getTargetPath());
        } else {
            statement.bindString(4, "");
        }
        statement.bindLong(5, uploadJob.getFileLength());
        statement.bindLong(6, (long) uploadJob.getState());
        statement.bindStringOrNull(7, uploadJob.getUploadID());
        statement.bindLong(8, uploadJob.getUpdateTime());
        statement.bindLong(9, uploadJob.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UploadJob uploadJob) {
        statement.bindLong(1, uploadJob.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `upload_job`(`file_sig`,`file_path`,`target_path`,`file_length`,`state`,`upload_id`,`update_time`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `upload_job`(`id`,`file_sig`,`file_path`,`target_path`,`file_length`,`state`,`upload_id`,`update_time`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `upload_job` SET `id`=?,`file_sig`=?,`file_path`=?,`target_path`=?,`file_length`=?,`state`=?,`upload_id`=?,`update_time`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `upload_job` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // On file_sig, UNIQUE ON CONFLICT FAIL makes any insert or update that repeats an existing
        // signature fail.
        return "CREATE TABLE IF NOT EXISTS `upload_job`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `file_sig` TEXT UNIQUE ON CONFLICT FAIL, `file_path` TEXT, `target_path` TEXT, `file_length` INTEGER, `state` INTEGER, `upload_id` TEXT, `update_time` INTEGER)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UploadJob uploadJob) {
        // The no-default getters return 0 for a null column; the string columns fall back to "" to
        // match how they are written.
        uploadJob.setId(cursor.getLongOrDefault("id"));
        uploadJob.setFileSig(cursor.getStringOrDefault("file_sig", ""));
        uploadJob.setFilePath(cursor.getStringOrDefault("file_path", ""));
        uploadJob.setTargetPath(cursor.getStringOrDefault("target_path", ""));
        uploadJob.setFileLength(cursor.getLongOrDefault("file_length"));
        uploadJob.setState(cursor.getIntOrDefault("state"));
        // Read without a default, so a NULL upload id stays null on the job.
        uploadJob.setUploadID(cursor.getStringOrDefault("upload_id"));
        uploadJob.setUpdateTime(cursor.getLongOrDefault("update_time", 0L));
    }

    @Override
    public final boolean exists(UploadJob uploadJob, DatabaseWrapper wrapper) {
        // An id of 0 or less is treated as never saved without querying, since SQLite
        // auto-increment ids start at 1; otherwise it counts rows with that id.
        return uploadJob.getId() > 0 && SQLite.selectCountOf().from(UploadJob.class).where(getPrimaryConditionClause(uploadJob)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UploadJob uploadJob) {
        // The primary key clause is id equal to the job's id, used by exists and by DBFlow to find
        // the row to update or delete.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(Long.valueOf(uploadJob.getId())));
        return clause;
    }
}
