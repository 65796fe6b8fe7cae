/*
 * Singleton exposing one boolean stored through a PreferenceDelegate under a fixed key, which
 * reads true when nothing has been stored. The getter and setter pass the same property reference,
 * propertyDelegates[0], so the delegate sees both calls as one property.
 */
package com.lorrenia.ktvlib.guardian;

import com.lorrenia.quasato.user.preference.PreferenceDelegate;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PartyGuardianGuide {

    /**
     * Holds a single entry; both accessors index 0.
     */
    static final /* synthetic */ KProperty[] propertyDelegates = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(PartyGuardianGuide.class), "isNeedShowPartyGuardianGuide", "isNeedShowPartyGuardianGuide()Z"))};
    public static final PartyGuardianGuide instance = new PartyGuardianGuide();
    /**
     * Must stay declared before preference, because static fields initialize in textual order and
     * the delegate would otherwise receive a null key.
     */
    private static String key = "key_show_party_guardian_guide";
    // Stored flag behind isNeedShowPartyGuardianGuide, true by default
    private static final PreferenceDelegate<Boolean> preference = new PreferenceDelegate<>(key, true);

    private PartyGuardianGuide() {
    }

    public final void setNeedShowPartyGuardianGuide(boolean needShow) {
        preference.setValue(this, propertyDelegates[0], needShow);
    }

    public final boolean isNeedShowPartyGuardianGuide() {
        return preference.getValue(this, propertyDelegates[0]);
    }
}
