// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A WHERE condition: appends its SQL, with a ? for each value, and adds the values in order. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
