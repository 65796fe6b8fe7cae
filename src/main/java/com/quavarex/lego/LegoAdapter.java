package com.quavarex.lego;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter made of {@link LegoComponent}s: each model goes to the first component
 * registered for its class (one that takes any model comes last). With diffing on, a new list is
 * compared with the shown one through the generated model factory (keys, then contents) and only
 * the rows that changed are updated.
 */
public class LegoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The model factory that the Lego processor generates for the app, and the common models' one. */
    private static final String FACTORY_CLASS = "com.quavarex.lego.factory.LegoFactory";
    private static final String ACCESSOR_CLASS = "com.quavarex.lego.factory.ModelFieldAccessor";
    private static LegoModelFactory factory;
    private static ModelAccessor accessor;
    private static boolean factoriesLoaded;

    private final List<LegoComponent<?, ?>> components = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private boolean enableDiff;
    private boolean enableSticky;
    private boolean enableLoadMore;

    public void addComponent(LegoComponent<?, ?> component) {
        components.add(component);
    }

    public void a(LegoComponent<?, ?> component) {
        addComponent(component);
    }

    public List<LegoComponent<?, ?>> getComponents() {
        return components;
    }

    public void setEnableDiff(boolean enable) {
        enableDiff = enable;
    }

    public void a(boolean enable) {
        setEnableDiff(enable);
    }

    public void setEnableSticky(boolean enable) {
        enableSticky = enable;
    }

    public void b(boolean enable) {
        setEnableSticky(enable);
    }

    public boolean isEnableSticky() {
        return enableSticky;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void c(boolean enable) {
        setEnableLoadMore(enable);
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /**
     * The shown models; a change made through it is shown after the matching notify call.
     */
    public List<Object> getItems() {
        return items;
    }

    public List<Object> a() {
        return getItems();
    }

    /**
     * Shows these models in place of the current ones.
     */
    public void setItems(List<?> newItems) {
        List<Object> old = new ArrayList<>(items);
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        if (enableDiff && !old.isEmpty()) {
            DiffUtil.calculateDiff(new ModelDiff(old, items)).dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
    }

    public void b(List<?> newItems) {
        setItems(newItems);
    }

    /**
     * Adds one model at the end.
     */
    public void addItem(Object model) {
        items.add(model);
        notifyItemInserted(items.size() - 1);
    }

    public void a(Object model) {
        addItem(model);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object model = items.get(position);
        int index = componentIndexOf(model);
        if (index < 0) {
            throw new IllegalStateException("no component for model " + model);
        }
        return index;
    }

    private int componentIndexOf(Object model) {
        int any = -1;
        for (int i = 0; i < components.size(); i++) {
            LegoComponent<?, ?> component = components.get(i);
            if (component.getModelClass() == Object.class) {
                if (any < 0) {
                    any = i;
                }
            } else if (component.isForModel(model)) {
                return i;
            }
        }
        return any;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) components.get(viewType).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LegoComponent<Object, Object> component = (LegoComponent<Object, Object>) components.get(holder.getItemViewType());
        component.bindModel(holder, items.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        LegoComponent<Object, Object> component = (LegoComponent<Object, Object>) components.get(holder.getItemViewType());
        component.bindModel(holder, items.get(position), payloads);
    }

    private static synchronized void loadFactories() {
        if (factoriesLoaded) {
            return;
        }
        factoriesLoaded = true;
        factory = (LegoModelFactory) newInstance(FACTORY_CLASS);
        accessor = (ModelAccessor) newInstance(ACCESSOR_CLASS);
    }

    private static Object newInstance(String name) {
        try {
            return Class.forName(name).newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static boolean listed(Class[] classes, Class<?> clazz) {
        if (classes != null) {
            for (Class c : classes) {
                if (c == clazz) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The identity of a model: its key from the factory (the common models' id field), or null.
     */
    static Object keyOf(Object model) {
        loadFactories();
        Class<?> clazz = model.getClass();
        if (factory != null && listed(factory.getModelClasses(), clazz)) {
            return factory.getModelKey(model, clazz);
        }
        if (accessor != null && listed(accessor.getSupportedClasses(), clazz)) {
            return accessor.getField(model, clazz);
        }
        return null;
    }

    static boolean sameContent(Object oldItem, Object newItem) {
        loadFactories();
        Class<?> clazz = oldItem.getClass();
        if (factory != null && listed(factory.getModelClasses(), clazz)) {
            return factory.isModelSame(oldItem, newItem);
        }
        if (accessor != null && listed(accessor.getSupportedClasses(), clazz)) {
            return accessor.isEqual(oldItem, newItem);
        }
        return oldItem.equals(newItem);
    }

    private static final class ModelDiff extends DiffUtil.Callback {
        private final List<Object> oldItems;
        private final List<Object> newItems;

        ModelDiff(List<Object> oldItems, List<Object> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        /**
         * Models of one class with equal keys; without a key, models that are the same.
         */
        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            Object oldItem = oldItems.get(oldPosition);
            Object newItem = newItems.get(newPosition);
            if (oldItem == newItem) {
                return true;
            }
            if (oldItem == null || newItem == null || oldItem.getClass() != newItem.getClass()) {
                return false;
            }
            Object oldKey = keyOf(oldItem);
            Object newKey = keyOf(newItem);
            if (oldKey != null || newKey != null) {
                return oldKey != null && oldKey.equals(newKey);
            }
            return sameContent(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            Object oldItem = oldItems.get(oldPosition);
            Object newItem = newItems.get(newPosition);
            return oldItem == newItem || (oldItem != null && newItem != null && sameContent(oldItem, newItem));
        }
    }
}
