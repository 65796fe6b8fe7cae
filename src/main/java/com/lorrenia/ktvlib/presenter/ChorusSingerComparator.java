/*
 * Orders ChorusSinger objects by their own compareTo. Any other element type fails with a
 * ClassCastException from the casts.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.bean.ChorusSinger;

import java.util.Comparator;

final class ChorusSingerComparator<T> implements Comparator<T> {
    public static final ChorusSingerComparator instance = new ChorusSingerComparator();

    @Override
    public int compare(Object o1, Object o2) {
        return compareSingers((ChorusSinger) o1, (ChorusSinger) o2);
    }

    public final int compareSingers(ChorusSinger singer, ChorusSinger other) {
        return singer.compareTo(other);
    }
}
