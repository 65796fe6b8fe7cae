/*
 * Stand-in for DBFlow (not served by any registry): the quoting of SQL names with backticks.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** "name" and "`name`" both give "`name`". */
    public static String quoteIfNeeded(String name) {
        if (name == null) {
            return null;
        }
        if (name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }

    /** "`name`" gives "name"; a name without backticks is returned as it is. */
    public static String stripQuotes(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
