/*
 * Holds three lazily built integer sets used as round-type codes, each created on the first call
 * to its getter and then returned as the same mutable instance. Sets one and two share 2 to 9 and
 * 21; set one adds 20 and set two adds 1. Set three holds 4 to 9 and is a subset of both.
 */
package com.lorrenia.livelib.room.pk;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pk当前轮次类型
 */

public final class PkRoundTypes {
    public static final PkRoundTypes INSTANCE = new PkRoundTypes();
    private static HashSet<Integer> typeSetOne;
    private static HashSet<Integer> typeSetTwo;
    private static HashSet<Integer> typeSetThree;

    private PkRoundTypes() {
    }

    public final HashSet<Integer> getTypeSetOne() {
        // Built once; later calls return the same set, so a caller that changes it changes what
        // every caller sees.
        if (typeSetOne == null) {
            typeSetOne = new HashSet<>();
            HashSet<Integer> hashSet = typeSetOne;
            if (hashSet != null) {
                hashSet.add(2);
                hashSet.add(3);
                hashSet.add(4);
                hashSet.add(5);
                hashSet.add(6);
                hashSet.add(7);
                hashSet.add(8);
                hashSet.add(9);
                hashSet.add(20);
                hashSet.add(21);
            }
        }
        if (typeSetOne == null) {
            Intrinsics.throwNpe();
        }
        return typeSetOne;
    }

    public final HashSet<Integer> getTypeSetTwo() {
        if (typeSetTwo == null) {
            typeSetTwo = new HashSet<>();
            HashSet<Integer> hashSet = typeSetTwo;
            if (hashSet != null) {
                hashSet.add(2);
                hashSet.add(1);
                hashSet.add(3);
                hashSet.add(4);
                hashSet.add(5);
                hashSet.add(6);
                hashSet.add(7);
                hashSet.add(8);
                hashSet.add(9);
                hashSet.add(21);
            }
        }
        if (typeSetTwo == null) {
            Intrinsics.throwNpe();
        }
        return typeSetTwo;
    }

    public final HashSet<Integer> getTypeSetThree() {
        if (typeSetThree == null) {
            typeSetThree = new HashSet<>();
            HashSet<Integer> hashSet = typeSetThree;
            if (hashSet != null) {
                hashSet.add(4);
                hashSet.add(5);
                hashSet.add(6);
                hashSet.add(7);
                hashSet.add(8);
                hashSet.add(9);
            }
        }
        if (typeSetThree == null) {
            Intrinsics.throwNpe();
        }
        return typeSetThree;
    }
}
