package com.raizlabs.android.dbflow.config;

/**
 * Generated-code form: the app module's databases, which FlowManager.init loads by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new AppDbTable_Database(this);
        new UploaderDatabase_Database(this);
    }
}
