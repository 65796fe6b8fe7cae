/*
 * Sends shown, hidden and visibility-changed events to each listener yielded by the
 * WeakReferenceList's iterator. The three notify methods share one loop and differ only in the
 * callback they call; the owner decides when to call them.
 */
package com.lorrenia.quasato.view.binder;

import com.lorrenia.framework.utils.WeakReferenceList;

public class VisibilityNotifier {

    private final WeakReferenceList<VisibilityListener> listeners;

    public VisibilityNotifier() {
        listeners = new WeakReferenceList<>();
    }

    public final void addListener(VisibilityListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(VisibilityListener listener) {
        listeners.remove(listener);
    }

    public final void notifyShown() {
        WeakReferenceList.RefIterator<VisibilityListener> iterator = listeners.iterator();
        // A null from next() ends the loop, so iteration stops at the first null the iterator
        // returns.
        for (VisibilityListener listener = iterator.next(); listener != null; listener = iterator.next()) {
            listener.onShown();
        }
    }

    public final void notifyHidden() {
        WeakReferenceList.RefIterator<VisibilityListener> iterator = listeners.iterator();
        for (VisibilityListener listener = iterator.next(); listener != null; listener = iterator.next()) {
            listener.onHidden();
        }
    }

    /**
     * Passes the flag on unchanged; it does not also call onShown or onHidden.
     */
    public final void notifyVisibilityChanged(boolean isVisible) {
        WeakReferenceList.RefIterator<VisibilityListener> iterator = listeners.iterator();
        for (VisibilityListener listener = iterator.next(); listener != null; listener = iterator.next()) {
            listener.onVisibilityChanged(isVisible);
        }
    }

    public interface VisibilityListener {

        void onVisibilityChanged(boolean isVisible);

        void onShown();

        void onHidden();
    }
}
