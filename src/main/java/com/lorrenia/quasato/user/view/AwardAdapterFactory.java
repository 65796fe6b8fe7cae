package com.lorrenia.quasato.user.view;

import com.lorrenia.quasato.user.checkIn.CheckInAwardAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless shared factory for the adapter lazy. Each invoke creates a new CheckInAwardAdapter, so
 * views sharing INSTANCE still get their own adapter.
 */
final class AwardAdapterFactory extends Lambda implements Function0 {
    public static final AwardAdapterFactory INSTANCE;

    @Override
    public Object invoke() {
        return this.createAdapter();
    }

    public final CheckInAwardAdapter createAdapter() {
        return new CheckInAwardAdapter();
    }

    AwardAdapterFactory() {
        super(0);
    }

    static {
        INSTANCE = new AwardAdapterFactory();
    }
}
