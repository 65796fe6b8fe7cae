package com.lorrenia.quasato.tweet.draft;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.b.h;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.d;
import com.raizlabs.android.dbflow.g.a.o;
import com.raizlabs.android.dbflow.g.a.q;
import com.raizlabs.android.dbflow.g.a.r;
import com.raizlabs.android.dbflow.g.c_2;
import com.raizlabs.android.dbflow.structure.b.g;
import com.raizlabs.android.dbflow.structure.b.i;
import com.raizlabs.android.dbflow.structure.b.j;
import com.raizlabs.android.dbflow.structure.f;

/**
 * Maps TweetDraft to the `tweet_draft` table. The column order is always id, uid, create_time,
 * send_state, draft_composer, in the property array, the creation query and the compiled insert.
 * The positional bindings below depend on that order.
 */
public final class TweetDraftAdapter extends f<TweetDraft> {
    public static final com.raizlabs.android.dbflow.g.a.a.b_2<Long> id = new com.raizlabs.android.dbflow.g.a.a.b_2<>(TweetDraft.class, "id");

    public static final com.raizlabs.android.dbflow.g.a.a.b_2<String> uid = new com.raizlabs.android.dbflow.g.a.a.b_2<>(TweetDraft.class, "uid");

    public static final com.raizlabs.android.dbflow.g.a.a.b_2<Long> createTime = new com.raizlabs.android.dbflow.g.a.a.b_2<>(TweetDraft.class, "create_time");

    public static final com.raizlabs.android.dbflow.g.a.a.b_2<Integer> sendState = new com.raizlabs.android.dbflow.g.a.a.b_2<>(TweetDraft.class, "send_state");

    /**
     * The draft composer is stored as TEXT through a converter. The lookup casts the table's
     * adapter to TweetDraftAdapter and returns that adapter's converter, so the property and the
     * bind methods share one converter instance.
     */
    public static final com.raizlabs.android.dbflow.g.a.a.c<String, TweetDraft.DraftComposer> draftComposer = new com.raizlabs.android.dbflow.g.a.a.c<>(TweetDraft.class, "draft_composer", true, new com.raizlabs.android.dbflow.g.a.a.c.a_2() {
        @Override
        public h a(Class<?> table) {
            TweetDraftAdapter adapter = (TweetDraftAdapter) FlowManager.g(table);
            return adapter.draftComposerConverter;
        }
    });

    /**
     * Keep this array in the same column order as getCreationQuery.
     */
    public static final com.raizlabs.android.dbflow.g.a.a.a_2[] allColumnProperties = new com.raizlabs.android.dbflow.g.a.a.a_2[]{id,uid,createTime,sendState,draftComposer};

    private final TweetDraft.DraftComposerConverter draftComposerConverter = new TweetDraft.DraftComposerConverter();

    public TweetDraftAdapter(d databaseDefinition) {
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

    /**
     * Names are matched against the backtick-quoted forms. Any other name, including a column of a
     * different table, throws IllegalArgumentException.
     */
    @Override
    public final com.raizlabs.android.dbflow.g.a.a.b_2 getProperty(java.lang.String columnName) {
        columnName = c_2.c(columnName);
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
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Writes the generated row id back to the model, narrowed with longValue().
     */
    @Override
    public final void updateAutoIncrement(TweetDraft model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(TweetDraft model) {
        return model.getId();
    }

    @Override
    public final java.lang.String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final com.raizlabs.android.dbflow.g.d.c<TweetDraft> createSingleModelSaver() {
        return new com.raizlabs.android.dbflow.g.d.a_2<TweetDraft>();
    }

    @Override
    public final com.raizlabs.android.dbflow.g.a.a.a_2[] getAllColumnProperties(
                    ) {
        return allColumnProperties;
    }

    /**
     * `id` is left out so the database assigns it through AUTOINCREMENT. A null composer is stored
     * as SQL NULL and is never passed to the converter.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, TweetDraft model) {
        contentValues.put("`uid`", model.getUid());
        contentValues.put("`create_time`", model.getCreateTime());
        contentValues.put("`send_state`", model.getSendState());
        contentValues.put("`draft_composer`", model.getDraftComposer() != null ? draftComposerConverter.toDbValue(model.getDraftComposer()) : null);
    }

    /**
     * The insert values plus an explicit `id`, for writes where the row id is already known.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, TweetDraft model) {
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    /**
     * Fills placeholders start+1 through start+4. With start 0 these are the four ? of
     * getInsertStatementQuery; with start 1 they are placeholders 2 to 5 of the compiled query.
     */
    @Override
    public final void bindToInsertStatement(g statement, TweetDraft model, int start) {
        statement.b(start+1, model.getUid());
        statement.a(start+2, model.getCreateTime());
        statement.a(start+3, model.getSendState());
        statement.b(start+4, model.getDraftComposer() != null ? draftComposerConverter.toDbValue(model.getDraftComposer()) : null);
    }

    /**
     * The id takes placeholder 1, and the other four columns shift to 2–5 to match the five-column
     * compiled insert.
     */
    @Override
    public final void bindToStatement(g statement, TweetDraft model) {
        statement.a(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Six placeholders: 1–5 are the SET list in column order and 6 is the WHERE clause. The id is
     * bound in both places, so an update never changes the row's id.
     */
    @Override
    public final void bindToUpdateStatement(g statement, TweetDraft model) {
        statement.a(1, model.getId());
        statement.b(2, model.getUid());
        statement.a(3, model.getCreateTime());
        statement.a(4, model.getSendState());
        statement.b(5, model.getDraftComposer() != null ? draftComposerConverter.toDbValue(model.getDraftComposer()) : null);
        statement.a(6, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(g statement, TweetDraft model) {
        statement.a(1, model.getId());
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
        return "DELETE FROM `tweet_draft` WHERE `id`=?";
    }

    @Override
    public final java.lang.String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `tweet_draft`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `create_time` INTEGER, `send_state` INTEGER, `draft_composer` TEXT)";
    }

    /**
     * create_time and send_state pass 0 as their fallback. A missing or NULL draft_composer is
     * still sent through the converter as fromDbValue(null), so the converter decides what the
     * field holds.
     */
    @Override
    public final void loadFromCursor(j cursor, TweetDraft model) {
        model.setId(cursor.c("id"));
        model.setUid(cursor.a("uid"));
        model.setCreateTime(cursor.a("create_time", (long)0));
        model.setSendState(cursor.a("send_state", (int)0));
        int columnIndex0 = cursor.getColumnIndex("draft_composer");
        if(columnIndex0 != -1 && !cursor.isNull(columnIndex0)) {
            model.setDraftComposer(draftComposerConverter.fromDbValue(cursor.getString(columnIndex0)));
        } else {
            model.setDraftComposer(draftComposerConverter.fromDbValue((String) null));
        }
    }

    /**
     * An id of 0 or less counts as unsaved and returns false without running the query.
     */
    @Override
    public final boolean exists(TweetDraft model, i wrapper) {
        return model.getId() > 0 && r.b().a(TweetDraft.class).a(new q[]{getPrimaryConditionClause(model)}).c(wrapper);
    }

    /**
     * A row is identified by `id` alone.
     */
    @Override
    public final o getPrimaryConditionClause(TweetDraft model) {
        o clause = o.i();
        clause.a(id.a(model.getId()));
        return clause;
    }
}
