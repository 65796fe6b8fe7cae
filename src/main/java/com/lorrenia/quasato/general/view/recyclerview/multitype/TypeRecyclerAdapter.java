package com.lorrenia.quasato.general.view.recyclerview.multitype;

/**
 * A {@link MultiTypeAdapter} under the name the hot-rooms list uses.
 */
public class TypeRecyclerAdapter extends MultiTypeAdapter {
}
