// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** One comparison of a column with a value, passed as a parameter (booleans as 1 or 0). */
public class Operator implements SQLOperator {
    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value instanceof Boolean ? ((Boolean) value ? 1L : 0L) : value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column).append(operation);
        if (value == null) {
            // A comparison with NULL is never true, so such a condition matches no row.
            sql.append("NULL");
        } else {
            sql.append('?');
            args.add(value);
        }
    }
}
