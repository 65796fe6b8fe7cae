/*
 * Event carrying one non-null string in a public final field. Equality and hashing follow the
 * string's value, so two events with the same text are equal.
 */
package com.lorrenia.ktvlib.event;

import kotlin.jvm.internal.Intrinsics;

public final class RankTodayEmptyEvent {
    public final String type;

    public RankTodayEmptyEvent(String type) {
        // Throws when type is null and names the parameter, so later code may rely on a non-null
        // value.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RankTodayEmptyEvent)) return false;
        
        RankTodayEmptyEvent rankTodayEmptyEvent = (RankTodayEmptyEvent) other;
        if (!Intrinsics.areEqual(type,rankTodayEmptyEvent.type)) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        // Reduces to type.hashCode() because the constructor guarantees a non-null field.
        int result = (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RankTodayEmptyEvent(" +
            "type=" + this.type + 
        ")";
    }

}
