package com.lorrenia.quasato.user.view;

import com.lorrenia.quasato.user.checkIn.CheckInAwardComponent;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless shared factory for the award-data lazy. Each invoke creates a new empty list, so views
 * sharing INSTANCE never share data.
 */
final class AwardListFactory extends Lambda implements Function0 {
    public static final AwardListFactory INSTANCE;

    @Override
    public Object invoke() {
        return this.createList();
    }

    public final ArrayList<CheckInAwardComponent.Model> createList() {
        return new ArrayList<>();
    }

    AwardListFactory() {
        super(0);
    }

    static {
        INSTANCE = new AwardListFactory();
    }
}
