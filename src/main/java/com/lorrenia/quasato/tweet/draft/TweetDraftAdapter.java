/*
 * Maps TweetDraft objects to and from rows of the SQLite table tweet_draft for DBFlow. The static
 * Property fields name each column for query building, and getProperty resolves a column name to
 * one of them. The insert paths bind uid, create_time, send_state and draft_composer but leave id
 * to SQLite's autoincrement, and the saver then writes the generated key back through
 * updateAutoIncrement. The full-row, update and delete paths bind id explicitly. draft_composer is
 * stored as text through one DraftComposerConverter held by the adapter, which the static
 * draftComposer property reaches by looking the adapter up in FlowManager.
 */
package com.lorrenia.quasato.tweet.draft;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class TweetDraftAdapter extends ModelAdapter<TweetDraft> {
    public static final Property<Long> id = new Property<>(TweetDraft.class, "id");

    public static final Property<String> uid = new Property<>(TweetDraft.class, "uid");

    public static final Property<Long> createTime = new Property<>(TweetDraft.class, "create_time");

    public static final Property<Integer> sendState = new Property<>(TweetDraft.class, "send_state");

    /**
     * The converter is not held by the static field. It is fetched when the property is used, by
     * asking FlowManager for the table's adapter, so the static field needs no adapter instance
     * when the class loads.
     */
    public static final TypeConvertedProperty<String, TweetDraft.DraftComposer> draftComposer = new TypeConvertedProperty<>(TweetDraft.class, "draft_composer", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
            // The cast holds only while FlowManager returns a TweetDraftAdapter for the table
            // passed in; any other adapter type would throw ClassCastException here.
            TweetDraftAdapter adapter = (TweetDraftAdapter) FlowManager.getModelAdapter(table);
            return adapter.draftComposerConverter;
        }
    });

    /**
     * Same column order as getCompiledStatementQuery and getCreationQuery: id first, then the four
     * data columns.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{id,uid,createTime,sendState,draftComposer};

    /**
     * A per-instance converter shared by every bind method and loadFromCursor. It is never null,
     * but it is only reached after a null check on the composer when writing.
     */
    private final TweetDraft.DraftComposerConverter draftComposerConverter = new TweetDraft.DraftComposerConverter();

    public TweetDraftAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TweetDraft> getModelClass() {
        return TweetDraft.class;
    }

    @Override
    public final java.lang.String getTableName() {
        return "`tweet_draft`";
    }

    @Override
    public final TweetDraft newInstance() {
        return new TweetDraft();
    }

    @Override
    public final Property getProperty(java.lang.String columnName) {
        // The name is backtick-quoted if it is not already, so "send_state" and "`send_state`"
        // both resolve to sendState.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName) {
            case "`id`":{
                return id;
            }
            case "`uid`":{
                return uid;
            }
            case "`create_time`":{
                return createTime;
            }
            case "`send_state`":{
                return sendState;
            }
            case "`draft_composer`":{
                return draftComposer;
            }
            default:{
                // Only database column names are accepted. Java-style names such as "createTime"
                // fall through to here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(TweetDraft model, Number id) {
        // Receives the key SQLite generated for the new row, narrowed to long.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(TweetDraft model) {
        return model.getId();
    }

    @Override
    public final java.lang.String getAutoIncrementingColumnName() {
        // Returned unquoted, unlike the names matched in getProperty.
        return "id";
    }

    @Override
    public final ModelSaver<TweetDraft> createSingleModelSaver() {
        return new AutoIncrementModelSaver<TweetDraft>();
    }

    @Override
    public final IProperty[] getAllColumnProperties(
                    ) {
        return allColumnProperties;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, TweetDraft model) {
        // id is left out so SQLite assigns it on insert.
        contentValues.put("`uid`", model.getUid());
        contentValues.put("`create_time`", model.getCreateTime());
        contentValues.put("`send_state`", model.getSendState());
        // A null composer is stored as SQL NULL and is not passed to the converter.
        contentValues.put("`draft_composer`", model.getDraftComposer() != null ? draftComposerConverter.getDBValue(model.getDraftComposer()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, TweetDraft model) {
        // id first, then the same four values as an insert, for writes where the row key is
        // already known.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TweetDraft model, int start) {
        // Positions are offset by start. With start 0 they fill the four placeholders of
        // getInsertStatementQuery. With start 1, from bindToStatement, they fill places 2 to 5
        // after id at place 1.
        statement.bindStringOrNull(start+1, model.getUid());
        statement.bindLong(start+2, model.getCreateTime());
        statement.bindLong(start+3, model.getSendState());
        statement.bindStringOrNull(start+4, model.getDraftComposer() != null ? draftComposerConverter.getDBValue(model.getDraftComposer()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TweetDraft model) {
        // Place 1 is `id` in getCompiledStatementQuery, so the data columns are shifted by one.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TweetDraft model) {
        // id is bound twice: place 1 for SET `id`=? and place 6 for WHERE `id`=?. With both equal,
        // the update rewrites the row without changing its key.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getUid());
        statement.bindLong(3, model.getCreateTime());
        statement.bindLong(4, model.getSendState());
        // Same null rule as the insert path: no composer means NULL in the column.
        statement.bindStringOrNull(5, model.getDraftComposer() != null ? draftComposerConverter.getDBValue(model.getDraftComposer()) : null);
        statement.bindLong(6, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TweetDraft model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final java.lang.String getInsertStatementQuery() {
        return "INSERT INTO `tweet_draft`(`uid`,`create_time`,`send_state`,`draft_composer`) VALUES (?,?,?,?)";
    }

    @Override
    public final java.lang.String getCompiledStatementQuery() {
        return "INSERT INTO `tweet_draft`(`id`,`uid`,`create_time`,`send_state`,`draft_composer`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final java.lang.String getUpdateStatementQuery() {
        return "UPDATE `tweet_draft` SET `id`=?,`uid`=?,`create_time`=?,`send_state`=?,`draft_composer`=? WHERE `id`=?";
    }

    @Override
    public final java.lang.String getDeleteStatementQuery() {
        // The row is addressed only by id, bound at place 1 by bindToDeleteStatement.
        return "DELETE FROM `tweet_draft` WHERE `id`=?";
    }

    @Override
    public final java.lang.String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so a new draft never
        // takes the key of one deleted earlier.
        return "CREATE TABLE IF NOT EXISTS `tweet_draft`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `create_time` INTEGER, `send_state` INTEGER, `draft_composer` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TweetDraft model) {
        // Columns missing from the cursor fall back to defaults: create_time and send_state to 0,
        // and id and uid to the cursor's own defaults.
        model.setId(cursor.getLongOrDefault("id"));
        model.setUid(cursor.getStringOrDefault("uid"));
        model.setCreateTime(cursor.getLongOrDefault("create_time", (long)0));
        model.setSendState(cursor.getIntOrDefault("send_state", 0));
        // A result of -1 means the cursor's projection has no draft_composer column.
        int columnIndex0 = cursor.getColumnIndex("draft_composer");
        if(columnIndex0 != -1 && !cursor.isNull(columnIndex0)) {
            model.setDraftComposer(draftComposerConverter.getModelValue(cursor.getString(columnIndex0)));
        } else {
            // An absent or NULL column still goes through the converter with null, so the
            // converter decides what a stored-empty composer becomes.
            model.setDraftComposer(draftComposerConverter.getModelValue((String) null));
        }
    }

    @Override
    public final boolean exists(TweetDraft model, DatabaseWrapper wrapper) {
        // Ids of 0 or below return false without a query. SQLite's autoincrement keys start at 1,
        // so such a model cannot match a row.
        return model.getId() > 0 && SQLite.selectCountOf().from(TweetDraft.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TweetDraft model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is the id column alone.
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
