/*
 * Supplies the Locker for DefaultSettingFragment's lazy field by asking the application component
 * each time it runs, which the lazy wrapper limits to once.
 */
package com.lorrenia.quasato.fragment;

import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.locker.Locker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LockerProvider extends Lambda implements Function0 {
    public static final LockerProvider INSTANCE = new LockerProvider();

    LockerProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Lazy calls invoke, which forwards to provide.
        return provide();
    }

    public final Locker provide() {
        ApplicationComponent applicationComponent = QuasaToApplication.getApplicationComponent();
        return applicationComponent.getLocker();
    }
}
