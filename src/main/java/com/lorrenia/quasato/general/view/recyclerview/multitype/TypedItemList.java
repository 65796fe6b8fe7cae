package com.lorrenia.quasato.general.view.recyclerview.multitype;

import java.util.List;

/**
 * Items kept in sections, one a key, in the order the sections were added; {@link #getItems()}
 * gives them all, section after section, for a {@link MultiTypeAdapter}.
 */
public interface TypedItemList<K> {

    /** Adds an empty section at the end; a key that is there already stays where it is. */
    void addSection(K key);

    void clearSection(K key);

    /** Replaces the items of the section. */
    void setItems(K key, List<?> items);

    /** Adds items to the end of the section. */
    void addItems(K key, List<?> items);

    /** The index in {@link #getItems()} of the first item of the section, or -1 when it is empty. */
    int indexOf(K key);

    List<Object> getItems();
}
