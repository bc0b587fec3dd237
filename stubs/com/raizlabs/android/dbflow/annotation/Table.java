// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a model class; the mapping itself lives in the given *_Table adapter. */
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();
}
