package com.lorrenia.quasato.general.view.recyclerview.multitype;

import java.util.List;

/**
 * Items kept in sections, one a type, as {@link TypedItemList} keeps them, under the names the
 * ranking lists use.
 */
public interface TypeItems<K> {

    void addType(K type);

    void clear(K type);

    void addAll(K type, List<?> items);

    List<Object> getItems();
}
