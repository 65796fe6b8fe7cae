/*
 * Supplies the lazy manager field of ChatCacheManager: invoke returns the ConversationInfoManager
 * singleton, so that field shares the process-wide manager instead of creating its own.
 */
package com.lorrenia.chatlib.cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConversationManagerFactory extends Lambda implements Function0 {
    public static final ConversationManagerFactory INSTANCE = new ConversationManagerFactory();

    ConversationManagerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final ConversationInfoManager create() {
        return ConversationInfoManager.getInstance();
    }
}
