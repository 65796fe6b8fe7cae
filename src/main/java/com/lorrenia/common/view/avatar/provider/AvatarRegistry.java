package com.lorrenia.common.view.avatar.provider;

import android.util.SparseArray;

/**
 * The avatar factories by avatar type, registered at startup.
 */
public final class AvatarRegistry {

    public static final AvatarRegistry INSTANCE = new AvatarRegistry();

    private final SparseArray<AvatarFactory> factories = new SparseArray<>();

    private AvatarRegistry() {
    }

    public synchronized void register(int type, AvatarFactory factory) {
        factories.put(type, factory);
    }
}
