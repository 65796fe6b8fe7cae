/*
 * Wraps a type string (callers pass getStreamId()) that isPsiRoom and isKaxRoom compare
 * null-safely against fixed names.
 */
package com.lorrenia.ktvlib.stream;

import android.text.TextUtils;

public class StreamEvent {
    public String sdkType;

    public StreamEvent(String sdkType) {
        this.sdkType = sdkType;
    }

    public boolean isPsiRoom() {
        return TextUtils.equals(sdkType, "psiroom");
    }

    public boolean isKaxRoom() {
        return TextUtils.equals(sdkType, "kaxroom");
    }
}
