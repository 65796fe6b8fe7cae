/*
 * Stores a boolean in a parcel as one byte, 1 for true and 0 for false.
 */
package com.lorrenia.framework.utils.extensions;

import android.os.Parcel;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class ParcelExtKt {
    public final static void writeBoolean(@NotNull Parcel parcel, boolean value) {
        Intrinsics.checkParameterIsNotNull(parcel, "$receiver");
        parcel.writeByte((byte)(value ? 1 : 0));
    }


    public final static boolean readBoolean(@NotNull Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "$receiver");
        // Only byte 1 reads back as true; any other value is false.
        return parcel.readByte() == (byte)1;
    }
}
