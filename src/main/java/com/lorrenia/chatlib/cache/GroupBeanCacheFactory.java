/*
 * Creates the group-detail LRU for ChatCacheManager's lazy field on first access; invoke delegates
 * to create, which builds a new cache that holds at most 128 entries.
 */
package com.lorrenia.chatlib.cache;

import android.support.v4.util.LruCache;

import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GroupBeanCacheFactory extends Lambda implements Function0 {
    public static final GroupBeanCacheFactory INSTANCE = new GroupBeanCacheFactory();

    GroupBeanCacheFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final LruCache<String, GroupDetailBean> create() {
        return new LruCache(128);
    }
}
