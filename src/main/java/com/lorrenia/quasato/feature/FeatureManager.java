package com.lorrenia.quasato.feature;

import android.content.Context;

/**
 * The app's feature switches, held by the application component. It keeps the application context
 * it was built with.
 */
public class FeatureManager {

    private final Context context;

    public FeatureManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
