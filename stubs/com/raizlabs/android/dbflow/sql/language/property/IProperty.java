// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

/** Something a SELECT can list or ORDER BY can sort on: a column or a function of columns. */
public interface IProperty {
    String getQuery();
}
