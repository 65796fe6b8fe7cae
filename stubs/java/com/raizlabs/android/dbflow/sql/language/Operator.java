/*
 * Stand-in for DBFlow (not served by any registry): a comparison of a column with values, which are
 * always passed as query parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final List<Object> values;

    Operator(String column, String operation, List<Object> values) {
        this.column = column;
        this.operation = operation;
        this.values = values;
    }

    public static <T> Operator<T> compare(String column, String operation, Object value) {
        List<Object> values = new ArrayList<>();
        values.add(value);
        return new Operator<>(column, operation, values);
    }

    public static <T> Operator<T> in(String column, Collection<?> values) {
        return new Operator<>(column, "IN", new ArrayList<Object>(values));
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(column).append(' ');
        if ("IN".equals(operation)) {
            sql.append("IN (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(values.get(i));
            }
            sql.append(')');
        } else if (values.get(0) == null) {
            sql.append("=".equals(operation) ? "IS NULL" : "IS NOT NULL");
        } else {
            sql.append(operation).append(" ?");
            args.add(values.get(0));
        }
    }
}
