package com.lorrenia.quasato.general.binder;

import java.util.List;

/**
 * A name of the guest rooms' binders (every {@link BaseBinder} is one), with the callback of the
 * fragment that shows them.
 */
public interface BinderListener {

    interface Callback {
        <T extends BinderListener> void onItemsUpdated(Class<T> containerTag, List items, int pageIndex, Object... payload);
    }
}
