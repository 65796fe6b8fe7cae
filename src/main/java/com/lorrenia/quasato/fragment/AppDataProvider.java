package com.lorrenia.quasato.fragment;

import com.lorrenia.quasato.common.AppDataUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for the fragment's lazy AppDataUtils. It runs once, on the first getAppDataUtils
 * call.
 */
final class AppDataProvider extends Lambda implements Function0 {
    public static final AppDataProvider INSTANCE = new AppDataProvider();

    AppDataProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return provide();
    }

    public final AppDataUtils provide() {
        return AppDataUtils.get();
    }
}
