/*
 * Stand-in for DBFlow (not served by any registry): a query with its conditions, run on the table's
 * database through Android's SQLite; every value is passed as a parameter.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> implements ModelQueriable<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private boolean hasConditions;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        hasConditions = true;
        return this;
    }

    private String sql(List<Object> args, String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        StringBuilder sql = new StringBuilder();
        if (from.select == null) {
            sql.append("DELETE");
        } else {
            sql.append("SELECT ").append(from.select.columns());
        }
        sql.append(" FROM ").append(QueryBuilder.quoteIfNeeded(QueryBuilder.stripQuotes(adapter.getTableName())));
        if (hasConditions) {
            sql.append(" WHERE ");
            conditions.appendTo(sql, args);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    private static String[] asArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object v = args.get(i);
            out[i] = v instanceof Boolean ? (((Boolean) v) ? "1" : "0") : String.valueOf(v);
        }
        return out;
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(from.table);
    }

    private List<T> load(DatabaseWrapper wrapper, String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<Object> args = new ArrayList<>();
        FlowCursor cursor = wrapper.rawQuery(sql(args, limit), asArgs(args));
        List<T> models = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    @Override
    public List<T> queryList() {
        return load(database(), null);
    }

    @Override
    public T querySingle() {
        List<T> models = load(database(), "1");
        return models.isEmpty() ? null : models.get(0);
    }

    /** For a COUNT query, whether the count is above 0; else whether any row matches. */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        FlowCursor cursor = wrapper.rawQuery(sql(args, from.select != null && from.select.count ? null : "1"), asArgs(args));
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return from.select == null || !from.select.count || cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return hasData(database());
    }

    /** Runs the statement on the given database, e.g. inside the caller's transaction. */
    public void execute(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(sql(args, null));
        try {
            for (int i = 0; i < args.size(); i++) {
                Object v = args.get(i);
                if (v == null) {
                    statement.bindNull(i + 1);
                } else if (v instanceof Boolean) {
                    statement.bindLong(i + 1, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Number && !(v instanceof Float || v instanceof Double)) {
                    statement.bindLong(i + 1, ((Number) v).longValue());
                } else {
                    statement.bindString(i + 1, String.valueOf(v));
                }
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public void execute() {
        execute(database());
    }

    /** The statement, to be run on a background thread. */
    public AsyncQuery async() {
        return new AsyncQuery(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }
}
