/*
 * Base presenter for one item viewer: it keeps the viewer and group given at construction and the
 * model from the latest bind, which unbind clears so hasModel turns false. The fields are private,
 * so subclasses that override bind or unbind must call super to keep the model in step.
 */
package com.lorrenia.quasato.view.binder;

import android.content.Context;

/**
 * {@link BinderAdapter} 的 ViewHolder的管理对象
 *
 * @param <M> the type of model
 * @param <V> the type of viewer
 */
public abstract class ViewBinder<M, V extends ItemViewer> {

    private Object model;
    private V viewer;
    private Object group;

    public ViewBinder(V viewer, Object group) {
        this.viewer = viewer;
        this.group = group;
    }

    public void bind(M m) {
        model = m;
    }

    /**
     * RecyclerView 的ViewHolder被重用的时候的回调方法
     */
    public void unbind() {
        model = null;
    }

    final public V getView() {
        // viewer is null only if the constructor was given null; getContext goes through here and
        // throws in that case as well.
        if (viewer == null) {
            throw new IllegalArgumentException("Please ensure this view binder is called bind()!");
        }
        return viewer;
    }

    final public boolean hasModel() {
        return model != null;
    }

    final public Object getGroup() {
        return group;
    }

    final public Context getContext() {
        return getView().getItemView().getContext();
    }

    final public M getModel() {
        // Unchecked cast of the stored model; it returns null before the first bind and after
        // unbind.
        return (M) model;
    }
}
