/*
 * Supplies the per-segment hash that CaptureInfo.sumSegmentHashes maps over a sequence of segments
 * and that CaptureVideoInfo.getSegmentHash calls directly.
 */
package com.quasato.lorrenia.capturelib.capture.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Maps a segment to the hash code of its output path.
final class PathHashFunction extends Lambda implements Function1 {
    public static final PathHashFunction INSTANCE = new PathHashFunction();

    PathHashFunction() {
        super(1);
    }

    /**
     * The int hash of the path, widened to long, so the value stays within int range; throws on a
     * null segment.
     */
    public final long hashOf(CaptureSegmentInfo it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return (long) it.videoOutputPath.hashCode();
    }

    @Override
    public Object invoke(Object e) {
        // Boxes the hash to a Long so the mapped sequence yields Number values that the sum
        // unboxes.
        return Long.valueOf(hashOf((CaptureSegmentInfo) e));
    }
}
