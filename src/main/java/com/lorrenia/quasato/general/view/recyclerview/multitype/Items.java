package com.lorrenia.quasato.general.view.recyclerview.multitype;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of items of any class, as a {@link MultiTypeAdapter} shows them.
 */
public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(Collection<?> c) {
        super(c);
    }
}
