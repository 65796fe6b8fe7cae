/*
 * Loads the cached chat requests for one IM id when called, so the read can run inside
 * Observable.fromCallable and be scheduled like any other stream step.
 */
package com.lorrenia.chatlib.inbox;

import com.lorrenia.chatlib.ChatRequestCacheManager;
import com.lorrenia.quasato.RequestMessageEntity;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

final class CachedChatRequestCallable implements Callable {
    /**
     * Captured once at construction; every call queries the cache with this id.
     */
    final String currentImId;

    public List<RequestMessageEntity> loadLocalRequests() {
        // toMutableList builds a new list, so callers can change the result without touching the
        // list the cache returned.
        return CollectionsKt.toMutableList((Collection) ChatRequestCacheManager.Companion.getInstance().loadRequests(this.currentImId));
    }

    CachedChatRequestCallable(String currentImId) {
        this.currentImId = currentImId;
    }

    @Override
    public Object call() {
        return this.loadLocalRequests();
    }
}
