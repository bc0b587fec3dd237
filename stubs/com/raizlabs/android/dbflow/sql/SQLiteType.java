// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.sql;

/** SQLite column types for the migrations' new columns. */
public enum SQLiteType {
    INTEGER, REAL, TEXT
}
