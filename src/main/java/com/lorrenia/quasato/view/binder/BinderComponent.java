/*
 * Subclasses supply the viewer and the presenter; each new holder calls createItemView, then
 * createPresenter with the current group, then the onPresenterBound hook. The group is read when
 * the holder is created, so setGroup must run before the first holder is built for its presenter
 * to receive it.
 */
package com.lorrenia.quasato.view.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Builds a ViewHolder that pairs an item viewer with its presenter, and forwards plain binds to
 * the presenter.
 */
public abstract class BinderComponent<V extends ItemViewer, M, P extends ViewBinder<M, V>> extends com.quavarex.lego.d {
    private Object group;

    @Override
    public RecyclerView.ViewHolder a(ViewGroup viewGroup) {
        return createHolder(viewGroup);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
        // The holder cast assumes the holder came from this component's createHolder; the cast to
        // M is unchecked, so a wrong model type fails only where the presenter uses it as M.
        bindHolder((ViewHolder) holder, (M) model);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object model, List payloads) {
        bindHolderWithPayloads((ViewHolder) holder, (M) model, payloads);
    }

    public final void bindHolder(ViewHolder holder, M model) {
        holder.getPresenter().bind(model);
    }

    public final void bindHolderWithPayloads(ViewHolder viewHolder, M model, List<Object> payloads) {
        // Payload binds go to the superclass implementation, not to the presenter.
        super.a(viewHolder, model, payloads);
    }

    public abstract V createItemView(ViewGroup viewGroup);

    public abstract P createPresenter(V viewer, Object group);

    /**
     * Empty hook, called once for each new holder after its presenter exists and before the holder
     * wraps the viewer's item view.
     */
    public void onPresenterBound(V viewer, P presenter) {
    }


    public final ViewHolder createHolder(ViewGroup viewGroup) {
        V viewer = createItemView(viewGroup);
        P presenter = createPresenter(viewer, group);
        onPresenterBound(viewer, presenter);
        return new ViewHolder(viewer.getItemView(), presenter);
    }

    final public void setGroup(Object group) {
        this.group = group;
    }

    /**
     * Inner class, so each holder belongs to the component instance that created it; BinderAdapter
     * checks for this type before it unbinds.
     */
    final public class ViewHolder extends RecyclerView.ViewHolder {

        private final P presenter;

        public ViewHolder(View itemView, P presenter) {
            super(itemView);
            this.presenter = presenter;
        }

        public final P getPresenter() {
            return presenter;
        }
    }
}
