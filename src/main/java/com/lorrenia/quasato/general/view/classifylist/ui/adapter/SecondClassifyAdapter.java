/*
 * Wraps one SecondClassifyComponent, built with the given style model, and relays its item clicks
 * to whatever listener is set on this adapter.
 */
package com.lorrenia.quasato.general.view.classifylist.ui.adapter;

import com.quavarex.lego.c;
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyViewStyleModel;
import com.lorrenia.quasato.general.view.classifylist.ui.secondary.SecondClassifyComponent;

public final class SecondClassifyAdapter extends c {
    public SecondClassifyAdapter(ClassifyViewStyleModel classifyViewStyleModel) {
        SecondClassifyComponent component = new SecondClassifyComponent(classifyViewStyleModel);
        // The inner listener reads the adapter's listener at click time, so setListener may be
        // called after construction; with no listener set, the click is dropped.
        component.setListener(new SecondClassifyComponent.SecondClassifyListener() {
            @Override
            public void onItemClick(Long id) {
                SecondClassifyComponent.SecondClassifyListener clickListener = getListener();
                if (clickListener != null) {
                    clickListener.onItemClick(id);
                }
            }
        });
        this.a(component);
    }

    /**
     * ParentClassifyComponent.bind sets this right after creating the adapter; it receives the
     * clicked item's id, which may be null.
     */
    private SecondClassifyComponent.SecondClassifyListener listener;

    public void setListener(SecondClassifyComponent.SecondClassifyListener listener) {
        this.listener = listener;
    }

    public SecondClassifyComponent.SecondClassifyListener getListener() {
        return listener;
    }
}
