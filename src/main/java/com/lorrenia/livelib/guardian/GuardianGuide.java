/*
 * Holds a stored show-guide flag behind a PrefDelegate and offers a countdown stream in seconds.
 * The flag methods read and write through store, passing the single property reference in
 * delegates as the Kotlin delegate property. The static block must fill delegates before any of
 * these calls.
 */
package com.lorrenia.livelib.guardian;

import com.lorrenia.quasato.user.pref.PrefDelegate;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.reactivestreams.Subscriber;

public final class GuardianGuide {

    static final KProperty[] delegates;

    private static String keyName = "key_show_live_guardian_guide";

    public static final GuardianGuide INSTANCE;

    private final static PrefDelegate store;

    public final void countdown(long seconds, Subscriber<Object> subscriber) {
        // interval starts at 0 and take(seconds) keeps that many ticks, so for 5 seconds the
        // subscriber gets 5, 4, 3, 2, 1 on the main thread and then completes; onBackpressureDrop
        // discards ticks the subscriber has not requested.
        Flowable.interval(0L, 1L, TimeUnit.SECONDS).onBackpressureDrop().take(seconds).map(new Countdown(seconds)).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public final void setNeedShowGuide(boolean needShow) {
        store.setValue(this, delegates[0], (needShow));
    }

    public final boolean isNeedShowGuide() {
        return ((Boolean) store.getValue(this, delegates[0]));
    }

    static {
        delegates = new KProperty[]{
                (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GuardianGuide.class),
                        "isNeedShowPartyGuardianGuide", "isNeedShowPartyGuardianGuide()Z"))
        };

        INSTANCE = new GuardianGuide();

        keyName = "key_show_live_guardian_guide";
        store = new PrefDelegate<>(keyName, true);
    }

    private GuardianGuide() {

    }
}
