/*
 * Creates the user-bean LRU for ChatCacheManager's lazy field on first access; invoke delegates to
 * create, which returns a new cache capped at 256 entries.
 */
package com.lorrenia.chatlib.cache;

import android.support.v4.util.LruCache;

import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserBeanCacheFactory extends Lambda implements Function0 {
    public static final UserBeanCacheFactory INSTANCE = new UserBeanCacheFactory();

    UserBeanCacheFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final LruCache<String, ChatUserBean> create() {
        return new LruCache(256);
    }
}
