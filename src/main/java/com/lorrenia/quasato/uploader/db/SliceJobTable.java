/*
 * Maps SliceJob to the slice_job table for DBFlow. The static properties name its eight columns
 * for queries. The bind methods copy model fields into insert, update and delete statements, and
 * loadFromCursor copies a result row back. Ids come from SQLite AUTOINCREMENT, and
 * AutoIncrementModelSaver writes them into the model through updateAutoIncrement. Placeholder
 * positions in each bind method must follow the column order of its query string. Adding a column
 * therefore means changing the creation query, each query string and every bind and load method
 * together.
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

/**
 * Table adapter for SliceJob
 */
public final class SliceJobTable extends ModelAdapter<SliceJob> {

    /**
     * Typed column references for building conditions, as SliceJob.Companion does with
     * upload_job_id.
     */
    public static final Property<Long> id =
            new Property<>(SliceJob.class, "id");
    public static final Property<Long> upload_job_id =
            new Property<>(SliceJob.class, "upload_job_id");
    public static final Property<Long> offset_position =
            new Property<>(SliceJob.class, "offset_position");
    public static final Property<Long> length =
            new Property<>(SliceJob.class, "length");
    public static final Property<String> file_path =
            new Property<>(SliceJob.class, "file_path");
    public static final Property<String> target_path =
            new Property<>(SliceJob.class, "target_path");
    public static final Property<Integer> state =
            new Property<>(SliceJob.class, "state");
    public static final Property<String> upload_id =
            new Property<>(SliceJob.class, "upload_id");

    /**
     * Listed in the same order as the columns of the creation query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, upload_job_id, offset_position, length, file_path, target_path, state, upload_id};

    @Override
    public final Class<SliceJob> getModelClass() {
        return SliceJob.class;
    }

    @Override
    public final String getTableName() {
        return "`slice_job`";
    }

    @Override
    public final SliceJob newInstance() {
        return new SliceJob();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Adds backticks when they are missing, so "state" and "`state`" both resolve to the state
        // property; any other name throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`upload_job_id`": {
                return upload_job_id;
            }
            case "`offset_position`": {
                return offset_position;
            }
            case "`length`": {
                return length;
            }
            case "`file_path`": {
                return file_path;
            }
            case "`target_path`": {
                return target_path;
            }
            case "`state`": {
                return state;
            }
            case "`upload_id`": {
                return upload_id;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Receives the row id generated by an insert and stores it as the model's id.
     */
    @Override
    public final void updateAutoIncrement(SliceJob model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(SliceJob model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<SliceJob> createSingleModelSaver() {
        return new AutoIncrementModelSaver<SliceJob>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCreationQuery() {
        // Only eight columns exist, so SliceJob's error, isDelete and priority are never stored.
        return "CREATE TABLE IF NOT EXISTS `slice_job`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `upload_job_id` INTEGER, `offset_position` INTEGER, `length` INTEGER, `file_path` TEXT, `target_path` TEXT, `state` INTEGER, `upload_id` TEXT)";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SliceJob model) {
        // The id is left out so SQLite assigns it.
        values.put("`upload_job_id`", model.getUploadJobID());
        values.put("`offset_position`", model.getOffsetPosition());
        values.put("`length`", model.getLength());
        // Null paths are written as empty strings, so these columns never hold NULL and
        // loadFromCursor reads back the same empty default.
        values.put("`file_path`", model.getFilePath() != null ? model.getFilePath() : "");
        values.put("`target_path`", model.getTargetPath() != null ? model.getTargetPath() : "");
        values.put("`state`", model.getState());
        // Written as given, including null.
        values.put("`upload_id`", model.getUploadID());
    }

    @Override
    public final void bindToContentValues(ContentValues values, SliceJob model) {
        // The same values with the id added, for writes that keep an existing key.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    /**
     * start shifts every index. With start 0 the seven values fill placeholders 1 to 7 of the
     * insert query. bindToStatement binds id at 1 and passes start 1, so upload_job_id lands at 2
     * and upload_id at 8 in the compiled query.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SliceJob model, int start) {
        statement.bindLong(start + 1, model.getUploadJobID());
        statement.bindLong(start + 2, model.getOffsetPosition());
        statement.bindLong(start + 3, model.getLength());
        if (model.getFilePath() != null) {
            statement.bindString(start + 4, model.getFilePath());
        } else {
            statement.bindString(start + 4, "");
        }
        if (model.getTargetPath() != null) {
            statement.bindString(start + 5, model.getTargetPath());
        } else {
            statement.bindString(start + 5, "");
        }
        statement.bindLong(start + 6, model.getState());
        // Binds SQL NULL when uploadID is null.
        statement.bindStringOrNull(start + 7, model.getUploadID());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SliceJob model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SliceJob model) {
        // Placeholders 1 to 8 form the SET list and 9 is the WHERE id; both receive the model's
        // id, so the row keeps its key.
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getUploadJobID());
        statement.bindLong(3, model.getOffsetPosition());
        statement.bindLong(4, model.getLength());
        if (model.getFilePath() != null) {
            statement.bindString(5, model.getFilePath());
        } else {
            statement.bindString(5, "");
        }
        if (model.getTargetPath() != null) {
            statement.bindString(6, model.getTargetPath());
        } else {
            statement.bindString(6, "");
        }
        statement.bindLong(7, model.getState());
        statement.bindStringOrNull(8, model.getUploadID());
        statement.bindLong(9, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SliceJob model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SliceJob model) {
        // Null numeric columns fall back to 0 and null paths to empty strings; fields without a
        // column keep whatever the model already held.
        model.setId(cursor.getLongOrDefault("id"));
        model.setUploadJobID(cursor.getLongOrDefault("upload_job_id"));
        model.setOffsetPosition(cursor.getLongOrDefault("offset_position"));
        model.setLength(cursor.getLongOrDefault("length"));
        model.setFilePath(cursor.getStringOrDefault("file_path", ""));
        model.setTargetPath(cursor.getStringOrDefault("target_path", ""));
        model.setState(cursor.getIntOrDefault("state"));
        model.setUploadID(cursor.getStringOrDefault("upload_id"));
    }

    @Override
    public final boolean exists(SliceJob model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never inserted, so the count query is skipped and
        // false is returned.
        return model.getId() > 0 && SQLite.selectCountOf().from(SliceJob.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SliceJob model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are identified by id alone.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out so the insert gets a fresh autoincrement key; the compiled query below
        // lists id for writes that supply the key.
        return "INSERT INTO `slice_job`(`upload_job_id`,`offset_position`,`length`,`file_path`,`target_path`,`state`,`upload_id`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `slice_job`(`id`,`upload_job_id`,`offset_position`,`length`,`file_path`,`target_path`,`state`,`upload_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `slice_job` SET `id`=?,`upload_job_id`=?,`offset_position`=?,`length`=?,`file_path`=?,`target_path`=?,`state`=?,`upload_id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `slice_job` WHERE `id`=?";
    }

    public SliceJobTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
