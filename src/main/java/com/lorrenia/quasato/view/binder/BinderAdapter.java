/*
 * Adapter subclass that gives the group object it was built with to each BinderComponent passed to
 * a, and unbinds a BinderComponent holder's presenter when that holder is recycled.
 */
package com.lorrenia.quasato.view.binder;

import android.support.v7.widget.RecyclerView;

public class BinderAdapter extends com.quavarex.lego.c {
    private final Object group;

    public BinderAdapter(Object group) {
        this.group = group;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only ViewHolder holders reach super.onViewRecycled and get their presenter unbound;
        // other holders skip both.
        if (holder instanceof BinderComponent.ViewHolder) {
            super.onViewRecycled(holder);
            ((BinderComponent.ViewHolder) holder).getPresenter().unbind();
        }
    }

    @Override
    public void a(com.quavarex.lego.d<?, ?> component) {
        // setGroup runs before super.a, so the component already holds the group when the
        // superclass receives it.
        if (component instanceof BinderComponent) {
            ((BinderComponent) component).setGroup(group);
        }
        super.a(component);
    }
}
