/*
 * Holds the nine colour and flag values that style the classification view, as public mutable
 * fields. The full constructor sets them directly. The mask constructor replaces each field whose
 * bit is set with 0 or false, and the no-argument constructor uses it to zero every field. equals,
 * hashCode and toString cover all nine fields, so two models with the same values are equal and
 * hash alike.
 */
package com.lorrenia.quasato.general.view.classifylist.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClassifyViewStyleModel {
    public int primaryBackground;
    /**
     * Unlike the colour fields around it, ClassifyView fills this one with a resource id.
     */
    public int primaryItemBackground;
    public boolean primaryItemNeedDot;
    public int primaryTextColor;
    public int secondBackground;
    public int secondItemBackgroundNormal;
    public int secondItemBackgroundSelected;
    public int secondItemTextColorNormal;
    public int secondItemTextColorSelected;

    public ClassifyViewStyleModel(int primaryBackground, int primaryItemBackground, boolean primaryItemNeedDot, int primaryTextColor, int secondBackground, int secondItemBackgroundNormal, int secondItemBackgroundSelected, int secondItemTextColorNormal, int secondItemTextColorSelected) {
        this.primaryBackground = primaryBackground;
        this.primaryItemBackground = primaryItemBackground;
        this.primaryItemNeedDot = primaryItemNeedDot;
        this.primaryTextColor = primaryTextColor;
        this.secondBackground = secondBackground;
        this.secondItemBackgroundNormal = secondItemBackgroundNormal;
        this.secondItemBackgroundSelected = secondItemBackgroundSelected;
        this.secondItemTextColorNormal = secondItemTextColorNormal;
        this.secondItemTextColorSelected = secondItemTextColorSelected;
    }

    // Applies Kotlin default arguments selected by the bit mask.
    public ClassifyViewStyleModel(int primaryBackground, int primaryItemBackground, boolean primaryItemNeedDot, int primaryTextColor, int secondBackground, int secondItemBackgroundNormal, int secondItemBackgroundSelected, int secondItemTextColorNormal, int secondItemTextColorSelected, int mask, DefaultConstructorMarker marker) {
        // Bit 0x1 maps to the first field, and each later field takes the next power of two, up to
        // 0x100. For example, mask 0x5 zeroes primaryBackground and primaryItemNeedDot and keeps
        // the rest.
        this((mask & 1) != 0 ? 0 : primaryBackground, (mask & 2) != 0 ? 0 : primaryItemBackground, (mask & 4) != 0 ? false : primaryItemNeedDot, (mask & 8) != 0 ? 0 : primaryTextColor,
                (mask & 0x10) != 0 ? 0 : secondBackground, (mask & 0x20) != 0 ? 0 : secondItemBackgroundNormal, (mask & 0x40) != 0 ? 0 : secondItemBackgroundSelected,
                (mask & 0x80) != 0 ? 0 : secondItemTextColorNormal, (mask & 0x100) != 0 ? 0 : secondItemTextColorSelected);
    }

    public ClassifyViewStyleModel() {
        // 511 is 0x1FF, with all nine bits set, so every value passed is replaced and all fields
        // become 0 or false.
        this(0, 0, false, 0, 0, 0, 0, 0, 0, 511, null);
    }

    @Override
    public String toString() {
        return "ClassifyViewStyleModel(primaryBackground=" + this.primaryBackground + ", primaryItemBackground=" + this.primaryItemBackground + ", primaryItemNeedDot=" + this.primaryItemNeedDot + ", primaryTextColor=" + this.primaryTextColor + ", secondBackground=" + this.secondBackground + ", secondItemBackgroundNormal=" + this.secondItemBackgroundNormal + ", secondItemBackgroundSelected=" + this.secondItemBackgroundSelected + ", secondItemTextColorNormal=" + this.secondItemTextColorNormal + ", secondItemTextColorSelected=" + this.secondItemTextColorSelected + ")";
    }

    /**
     * Combines the fields in declaration order as hash = hash * 31 + field, counting the flag as 1
     * or 0; int overflow wraps silently. All-zero fields give 0, and with only
     * secondItemTextColorSelected set to 1 the result is 1. Because the fields are public and
     * mutable, changing one while the model sits in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        int hash = ((this.primaryBackground * 31) + this.primaryItemBackground) * 31;
        boolean needDot = this.primaryItemNeedDot;
        int needDotValue = 0;
        if (needDot) {
            needDotValue = 1;
        }
        return ((((((hash + needDotValue) * 31 + this.primaryTextColor) * 31 + this.secondBackground) * 31 + this.secondItemBackgroundNormal) * 31 + this.secondItemBackgroundSelected) * 31 + this.secondItemTextColorNormal) * 31 + this.secondItemTextColorSelected;
    }

    /**
     * The same reference returns true, and null or another type returns false. Otherwise the
     * fields are compared in declaration order, and the first mismatch falls through to return
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean lastFieldEqual = true;
        if (this != obj) {
            if (obj instanceof ClassifyViewStyleModel) {
                // Each test passes only when the two fields are equal, because the non-null 1 is
                // produced exactly then.
                if ((this.primaryBackground == ((ClassifyViewStyleModel) obj).primaryBackground ? 1 : null) != null) {
                    if ((this.primaryItemBackground == ((ClassifyViewStyleModel) obj).primaryItemBackground ? 1 : null) != null) {
                        if ((this.primaryItemNeedDot == ((ClassifyViewStyleModel) obj).primaryItemNeedDot ? 1 : null) != null) {
                            if ((this.primaryTextColor == ((ClassifyViewStyleModel) obj).primaryTextColor ? 1 : null) != null) {
                                if ((this.secondBackground == ((ClassifyViewStyleModel) obj).secondBackground ? 1 : null) != null) {
                                    if ((this.secondItemBackgroundNormal == ((ClassifyViewStyleModel) obj).secondItemBackgroundNormal ? 1 : null) != null) {
                                        if ((this.secondItemBackgroundSelected == ((ClassifyViewStyleModel) obj).secondItemBackgroundSelected ? 1 : null) != null) {
                                            if ((this.secondItemTextColorNormal == ((ClassifyViewStyleModel) obj).secondItemTextColorNormal ? 1 : null) != null) {
                                                if (this.secondItemTextColorSelected != ((ClassifyViewStyleModel) obj).secondItemTextColorSelected) {
                                                    lastFieldEqual = false;
                                                }
                                                if (lastFieldEqual) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
}
