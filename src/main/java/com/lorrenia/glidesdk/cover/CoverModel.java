/*
 * Value object holding the two cover paths, used as the model Glide matches and keys on. equals
 * compares both paths with null-safe Kotlin equality, and hashCode mirrors it as 31 times the
 * first path's hash plus the second's, with a null path counting as 0, so equal models hash alike.
 */
package com.lorrenia.glidesdk.cover;

import kotlin.jvm.internal.Intrinsics;

public final class CoverModel {
    public final String firstCoverPath;
    private final String secondCoverPath;

    public CoverModel(String firstCoverPath, String secondCoverPath) {
        this.firstCoverPath = firstCoverPath;
        this.secondCoverPath = secondCoverPath;
    }

    public final String getSecondCoverPath() {
        return this.secondCoverPath;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof CoverModel && Intrinsics.areEqual(this.firstCoverPath, ((CoverModel) other).firstCoverPath) && Intrinsics.areEqual(this.secondCoverPath, ((CoverModel) other).secondCoverPath);
    }

    @Override
    public int hashCode() {
        String hash = this.firstCoverPath;
        int result = (hash != null ? hash.hashCode() : 0) * 31;
        String secondPath = this.secondCoverPath;
        return result + (secondPath != null ? secondPath.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CoverModel(firstCoverPath=" + firstCoverPath + ", secondCoverPath=" + secondCoverPath + ")";
    }
}
