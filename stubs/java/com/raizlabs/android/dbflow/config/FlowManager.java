/*
 * Stand-in for DBFlow (not served by any registry): the registry of databases and table adapters.
 * init loads the app module's generated holder (com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder,
 * when it exists) and the holders that the config names, and applies the database settings.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FlowManager {
    private static final String DEFAULT_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static Context context;
    private static final Set<Class<?>> loadedHolders = new HashSet<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseForTable = new LinkedHashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseForClass = new LinkedHashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        context = config.getContext();
        try {
            loadHolder(Class.forName(DEFAULT_HOLDER));
        } catch (ClassNotFoundException e) {
            // A module without tables has no generated holder.
        }
        for (Class<? extends DatabaseHolder> holder : config.getDatabaseHolders()) {
            loadHolder(holder);
        }
        for (DatabaseConfig databaseConfig : config.getDatabaseConfigs()) {
            DatabaseDefinition database = databaseForClass.get(databaseConfig.getDatabaseClass());
            if (database != null) {
                database.applyConfig(databaseConfig);
            }
        }
    }

    private static void loadHolder(Class<?> holderClass) {
        if (!loadedHolders.add(holderClass)) {
            return;
        }
        DatabaseHolder holder;
        try {
            holder = (DatabaseHolder) holderClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create database holder " + holderClass.getName(), e);
        }
        databaseForTable.putAll(holder.databaseForTable);
        databaseForClass.putAll(holder.databaseForClass);
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databaseForClass.get(databaseClass);
        if (database == null) {
            throw new IllegalStateException("Database " + databaseClass.getName() + " is not registered");
        }
        return database;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = databaseForTable.get(table);
        if (database == null) {
            throw new IllegalStateException("Model " + table.getName() + " is not registered with a database");
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
