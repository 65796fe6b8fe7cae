/*
 * Wraps a NameSuggestComponent as its only child and passes that child's suggestion events on
 * through its own SuggestNameListener. The listener field is read on each event, so it can be set
 * after construction; while it is null, suggestions are dropped.
 */
package com.lorrenia.quasato.user.guide;

import com.lorrenia.quasato.user.recommend.NameSuggestComponent;

/**
 * @className: SuggestNameComponent
 * @packageName: com.lorrenia.quasato.user.guide
 */
public final class SuggestNameComponent extends com.quavarex.lego.c {

    public interface SuggestNameListener {
        void onNameSuggested(String name);
    }

    public SuggestNameListener listener;

    public SuggestNameComponent() {
        NameSuggestComponent nameComponent = new NameSuggestComponent();
        nameComponent.listener = new NameSuggestComponent.NameSuggestListener() {
            @Override
            public void onNameSuggested(String name) {
                SuggestNameListener listener = SuggestNameComponent.this.listener;
                if (listener != null) {
                    listener.onNameSuggested(name);
                }
            }
        };

        a(nameComponent);
    }

}
