// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.annotation;

/** How a constraint conflict is resolved; the adapters' SQL already spells it out. */
public enum ConflictAction {
    REPLACE
}
