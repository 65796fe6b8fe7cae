package com.quavarex.lego;

/**
 * A {@link LegoAdapter} whose components are added as {@link d}.
 */
public class c extends LegoAdapter {

    public void a(d<?, ?> component) {
        addComponent(component);
    }
}
