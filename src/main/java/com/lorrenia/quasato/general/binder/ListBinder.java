package com.lorrenia.quasato.general.binder;

import java.util.List;

/**
 * A name of the room lists' binders (every {@link BaseBinder} is one), with the callback of the
 * fragment that shows them.
 */
public interface ListBinder {

    interface DataListener {
        <T extends ListBinder> void onBindData(Class<T> type, List data, int adp, Object... extras);
    }
}
