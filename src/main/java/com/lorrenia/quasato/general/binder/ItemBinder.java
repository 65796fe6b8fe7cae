package com.lorrenia.quasato.general.binder;

import java.util.List;

/**
 * A name of the lobby's binders (every {@link BaseBinder} is one), with the callbacks of the
 * fragments that show them.
 */
public interface ItemBinder {

    /** Told when a binder has bound an item. */
    interface BinderListener {
        <T extends ItemBinder> void onBindItem(Class<T> clazz, List data, int position, Object... extras);
    }

    /** Takes the item clicks of the lobby's banner and label binders as onItemClick. */
    interface ItemListener extends BaseItemBinder.OnSubItemClickListener {
        <T extends ItemBinder> void onItemClick(Class<T> type, List list, int pos, Object... payloads);

        @Override
        default <T extends BaseBinder> void onSubItemClick(Class<T> dispatchTarget, List list, int topIndex, Object... payload) {
            onItemClick(dispatchTarget, list, topIndex, payload);
        }
    }
}
