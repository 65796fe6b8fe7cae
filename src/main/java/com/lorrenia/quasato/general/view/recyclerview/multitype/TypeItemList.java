package com.lorrenia.quasato.general.view.recyclerview.multitype;

import java.util.List;

/**
 * A {@link DefaultTypedItemList} that answers to the names of {@link TypeItems}.
 */
public class TypeItemList<K> extends DefaultTypedItemList<K> implements TypeItems<K> {

    @Override
    public void addType(K type) {
        addSection(type);
    }

    @Override
    public void clear(K type) {
        clearSection(type);
    }

    @Override
    public void addAll(K type, List<?> items) {
        addItems(type, items);
    }
}
