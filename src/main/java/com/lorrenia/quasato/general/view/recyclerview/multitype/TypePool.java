package com.lorrenia.quasato.general.view.recyclerview.multitype;

import java.util.ArrayList;
import java.util.List;

/**
 * The item classes registered with a {@link MultiTypeAdapter} and the binder of each; the index of
 * a class here is its view type.
 */
public class TypePool {

    private final List<Class<?>> types = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();

    /** Registers a binder for a class; registering the class again replaces its binder. */
    public void register(Class<?> type, ItemViewBinder<?, ?> binder) {
        int index = types.indexOf(type);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            types.add(type);
            binders.add(binder);
        }
    }

    /**
     * The index of the class, or else of the first registered class it extends or implements,
     * or -1.
     */
    public int firstIndexOf(Class<?> type) {
        int index = types.indexOf(type);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isAssignableFrom(type)) {
                return i;
            }
        }
        return -1;
    }

    public List<Class<?>> getTypes() {
        return types;
    }

    public List<ItemViewBinder<?, ?>> getBinders() {
        return binders;
    }

    public ItemViewBinder<?, ?> getBinder(int index) {
        return binders.get(index);
    }

    public int size() {
        return types.size();
    }
}
