package com.lorrenia.quasato.general.view.recyclerview.multitype;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link TypedItemList} that keeps its sections in a map in the order of their keys.
 */
public class DefaultTypedItemList<K> implements TypedItemList<K> {

    private final Map<K, List<Object>> sections = new LinkedHashMap<>();
    private final List<Object> items = new ArrayList<>();

    @Override
    public void addSection(K key) {
        if (!sections.containsKey(key)) {
            sections.put(key, new ArrayList<>());
        }
    }

    @Override
    public void clearSection(K key) {
        List<Object> section = sections.get(key);
        if (section != null) {
            section.clear();
            rebuild();
        }
    }

    @Override
    public void setItems(K key, List<?> list) {
        addSection(key);
        List<Object> section = sections.get(key);
        section.clear();
        if (list != null) {
            section.addAll(list);
        }
        rebuild();
    }

    @Override
    public void addItems(K key, List<?> list) {
        addSection(key);
        if (list != null) {
            sections.get(key).addAll(list);
        }
        rebuild();
    }

    @Override
    public int indexOf(K key) {
        int index = 0;
        for (Map.Entry<K, List<Object>> entry : sections.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue().isEmpty() ? -1 : index;
            }
            index += entry.getValue().size();
        }
        return -1;
    }

    @Override
    public List<Object> getItems() {
        return items;
    }

    /** The items list stays the same object, so an adapter given it once sees every change. */
    private void rebuild() {
        items.clear();
        for (List<Object> section : sections.values()) {
            items.addAll(section);
        }
    }
}
