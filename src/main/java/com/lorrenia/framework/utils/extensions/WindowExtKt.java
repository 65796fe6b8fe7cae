package com.lorrenia.framework.utils.extensions;

import android.view.Window;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class WindowExtKt {
    /**
     * Shows the window over the lock screen and in full screen.
     */
    public static final void makeImmersive(@NotNull Window $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // addFlags only sets bits, so existing flags stay and calling this again changes nothing.
        $receiver.addFlags(524288/*0x00080000 */);
        $receiver.addFlags(1024);
    }
    /**
     * Shows the window over the lock screen, in full screen, and dismisses the keyguard.
     */
    public static final void makeImmersiveExtended(@NotNull Window $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.addFlags(524288/*0x00080000 */);
        $receiver.addFlags(1024);
        $receiver.addFlags(4194304  /*0x00400000 */);
    }
    /**
     * Dismisses the keyguard when the window is shown.
     */
    public static final void setCutoutFlag(@NotNull Window $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // Adds only the keyguard flag, with no lock-screen or full-screen flag.
        $receiver.addFlags(4194304  /*0x00400000 */);
    }
}
