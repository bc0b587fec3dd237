// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/** Holds the databases given to {@link #init} and finds the adapter of each model class. */
public class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    /** Creates each configured database; a second call replaces what the first one set up. */
    public static synchronized void init(FlowConfig config) {
        context = config.context;
        databases.clear();
        adapters.clear();
        for (Class<? extends DatabaseDefinition> databaseClass : config.databases) {
            DatabaseDefinition database;
            try {
                database = databaseClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create database " + databaseClass, e);
            }
            databases.put(databaseClass, database);
            for (ModelAdapter<?> adapter : database.getModelAdapters()) {
                adapters.put(adapter.getModelClass(), adapter);
            }
        }
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            throw new IllegalStateException("Database " + databaseClass.getName() + " is not registered with FlowManager.init");
        }
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> modelClass) {
        return getModelAdapter(modelClass).getDatabaseDefinition();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> modelClass) {
        ModelAdapter<TModel> adapter = (ModelAdapter<TModel>) adapters.get(modelClass);
        if (adapter == null) {
            throw new IllegalStateException("Model " + modelClass.getName() + " is not registered in any database");
        }
        return adapter;
    }

    /** The adapter registered for a model class; the adapters keep the type converters. */
    public static <TModel> ModelAdapter<TModel> getInstanceAdapter(Class<TModel> modelClass) {
        return getModelAdapter(modelClass);
    }
}
