package com.lorrenia.framework.view.flow;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a {@link TagGroup} its tags: the items, and a view for each. Setting new items tells the
 * group, which rebuilds its tag views.
 */
public abstract class TagAdapter {

    public interface ModelListener<T> {
        void onModelChanged(T model);
    }

    private List<Object> model = new ArrayList<>();
    private ModelListener<List<Object>> listener;

    /**
     * The view of one item, or null to leave the item out.
     */
    public abstract View getView(ViewGroup parent, Object item);

    public void setModelListener(ModelListener<List<Object>> listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onModelChanged(model);
        }
    }

    public void setModel(List<?> items) {
        model = new ArrayList<>(items);
        if (listener != null) {
            listener.onModelChanged(model);
        }
    }
}
