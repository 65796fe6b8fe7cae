/*
 * Value event that pairs an item position with a loading flag. equals, hashCode and toString are
 * all derived from both fields, so two events with the same position and flag compare equal and
 * hash alike.
 */
package com.lorrenia.quasato.detail.event;

public final class ExhibitPlayerLoadingEvent {

    private final int position;

    private final boolean loading;

    public ExhibitPlayerLoadingEvent(int position, boolean loading) {
        this.position = position;
        this.loading = loading;
    }

    public final int getPosition() {
        return position;
    }

    public final boolean isLoading() {
        return loading;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExhibitPlayerLoadingEvent)) return false;
        ExhibitPlayerLoadingEvent that = (ExhibitPlayerLoadingEvent) o;
        // Both fields must match, so position 3 loading and position 3 not loading are different
        // events.
        return position == that.position &&
                loading == that.loading;
    }

    @Override
    public int hashCode() {

        // A Kotlin-style data-class hash: position 2 with loading true gives 2*31+1 = 63, and with
        // loading false it gives 62.
        return (this.position * 31) + (this.loading ? 1 : 0);
    }

    @Override
    public String toString() {
        // Position 4 while loading prints as ExhibitPlayerLoadingEvent(position=4, loading=true).
        return "ExhibitPlayerLoadingEvent(position=" + this.position + ", loading=" + this.loading + ")";
    }
}
