/*
 * Tracks, per recording file path, whether composing has finished and whether a cover has been
 * chosen, and hands the file to DiskCacheChecker.cleanRecordFile once both are true.
 * setComposeDone and setCoverDone each lock the shared lazily built map, then either create an
 * entry on the first report for a path or update the existing one and call cleanupIfComplete,
 * which also drops the entry. The two reports may come in either order, and cleanup runs only from
 * an update of an existing entry, never from the call that creates it. Reports with a null path
 * are ignored.
 */
package com.lorrenia.quasato.recordingcache;

import android.support.v4.util.ArrayMap;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ComposeStateRegistry {

    /**
     * Property reference for mVideoFileMap, paired with the Lazy holder below.
     */
    static final /* synthetic */ KProperty[] propertyReferences = new KProperty[]{
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComposeStateRegistry.class),
                    "mVideoFileMap", "getMVideoFileMap()Landroid/support/v4/util/ArrayMap;"))
    };

    public static final ComposeStateRegistry instance = new ComposeStateRegistry();
    /**
     * Built on first access by FileMapFactory, which returns an empty ArrayMap; this map is also
     * the lock both setters use.
     */
    private static final Lazy mVideoFileMap = LazyKt.lazy((Function0) FileMapFactory.INSTANCE);

    private ComposeStateRegistry() {
    }

    /**
     * Example: setComposeDone(p, true) on an unknown p stores {compose=true, cover=false}, and a
     * later setCoverDone(p, true) completes it. Passing false to an existing entry clears the
     * flag, so that call never triggers cleanup.
     */
    public final void setComposeDone(String parentFilePath, boolean isComposeDone) {
        if (parentFilePath != null) {
            // One lock covers lookup, update and cleanup, so the two setters cannot interleave on
            // the same entry.
            synchronized (getMVideoFileMap()) {
                ComposeState state = (ComposeState) instance.getMVideoFileMap().get(parentFilePath);
                if (state != null) {
                    state.setComposeDone(isComposeDone);
                    instance.cleanupIfComplete(parentFilePath);
                    Unit unit = Unit.INSTANCE;
                } else {
                    // A fresh entry always has the other flag false, so it cannot be complete yet
                    // and needs no cleanup check.
                    instance.getMVideoFileMap().put(parentFilePath, instance.createState(isComposeDone, false));
                }
            }
        }
    }

    public final void setCoverDone(String parentFilePath, boolean isCoverDone) {
        if (parentFilePath != null) {
            synchronized (getMVideoFileMap()) {
                ComposeState state = (ComposeState) instance.getMVideoFileMap().get(parentFilePath);
                if (state != null) {
                    state.setCoverSelected(isCoverDone);
                    instance.cleanupIfComplete(parentFilePath);
                    Unit unit = Unit.INSTANCE;
                } else {
                    // Mirror of setComposeDone: here the compose flag starts false.
                    instance.getMVideoFileMap().put(parentFilePath, instance.createState(false, isCoverDone));
                }
            }
        }
    }

    /**
     * Must run while holding the map's lock, as both callers do. Any exception from building the
     * File or cleaning it is swallowed, so the entry is still removed. An empty path skips the
     * file step but still removes the entry.
     */
    private final void cleanupIfComplete(String parentFilePath) {
        ComposeState state = (ComposeState) getMVideoFileMap().get(parentFilePath);
        if (state != null && state.getComposeDone() && state.getCoverSelected()) {
            if (((CharSequence) parentFilePath).length() != 0) {
                File videoFile;
                try {
                    videoFile = new File(parentFilePath);
                    if (videoFile.exists()) {
                        DiskCacheChecker.getInstance().cleanRecordFile(videoFile);
                    }
                } catch (Exception e) {
                }
            }
            getMVideoFileMap().remove(parentFilePath);
        }
    }

    private final ComposeState createState(boolean isComposeDone, boolean isCoverSelected) {
        return new ComposeState(isComposeDone, isCoverSelected);
    }

    private final ArrayMap<String, ComposeState> getMVideoFileMap() {
        Lazy lazyMap = mVideoFileMap;
        KProperty property = propertyReferences[0];
        return (ArrayMap) lazyMap.getValue();
    }

    /**
     * Mutable pair of flags for one path; equality and hashing use both flags.
     */
    static final class ComposeState {

        private boolean composeDone;
        private boolean coverSelected;

        public ComposeState(boolean isComposeDone, boolean isCoverSelected) {
            this.composeDone = isComposeDone;
            this.coverSelected = isCoverSelected;
        }

        /**
         * Bit 1 of mask replaces isComposeDone with false, and bit 2 replaces isCoverSelected with
         * false.
         */
        public ComposeState(boolean isComposeDone, boolean isCoverSelected, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? false : isComposeDone,
                    (mask & 2) != 0 ? false : isCoverSelected);
        }

        public final void setComposeDone(boolean composeDone) {
            this.composeDone = composeDone;
        }

        public final boolean getComposeDone() {
            return this.composeDone;
        }

        public final void setCoverSelected(boolean coverSelected) {
            this.coverSelected = coverSelected;
        }

        public final boolean getCoverSelected() {
            return this.coverSelected;
        }

        public ComposeState() {
            // Mask 3 sets both bits, so this yields {false, false}.
            this(false, false, 3, null);
        }

        @Override
        public boolean equals(Object o) {
            boolean equal = false;
            if (this != o) {
                if (!(o instanceof ComposeState)) {
                    return equal;
                }
                ComposeState other = (ComposeState) o;
                if ((this.composeDone == other.composeDone ? 1 : 0) == 0
                        || (this.coverSelected == other.coverSelected ? 1 : 0) == 0) {
                    return equal;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            int composeDoneInt = this.composeDone ? 1 : 0;
            // Result is compose*31 + cover with each flag as 0 or 1: {true,true} gives 32,
            // {true,false} gives 31 and {false,true} gives 1.
            int result = (composeDoneInt != 0 ? 1 : composeDoneInt) * 31;
            int coverSelectedInt = this.coverSelected ? 1 : 0;
            result += coverSelectedInt == 0 ? coverSelectedInt : 1;
            return result;
        }

        @Override
        public String toString() {
            return "State(isComposeDone=" + this.composeDone + ", isCoverSelected="
                    + this.coverSelected + ")";
        }
    }
}
