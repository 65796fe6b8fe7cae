package com.lorrenia.quasato.general.binder;

import java.util.List;

/**
 * A name of the collab rooms' binders (every {@link BaseBinder} is one), with the callback of the
 * fragment that shows them.
 */
public interface BinderDelegate {

    interface Callback {
        <T extends BinderDelegate> void onBinderAction(Class<T> clazz, List datas, int type, Object... payloads);
    }
}
