package com.quavarex.lego;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A {@link LegoComponent} written with the holder type first: a(parent) makes the holder,
 * a(holder, model) binds it. A subclass may name its own createViewHolder; a(parent) then calls it.
 */
public abstract class d<VH extends RecyclerView.ViewHolder, M> extends LegoComponent<M, VH> {

    public abstract VH a(ViewGroup parent);

    public abstract void a(VH holder, M model);

    /**
     * A bind with payloads; by default a full bind.
     */
    public void a(VH holder, M model, List payloads) {
        a(holder, model);
    }

    @Override
    public VH createViewHolder(ViewGroup parent) {
        return a(parent);
    }

    @Override
    public void bindModel(VH holder, M model) {
        a(holder, model);
    }

    @Override
    public void bindModel(VH holder, M model, List<Object> payloads) {
        a(holder, model, payloads);
    }
}
