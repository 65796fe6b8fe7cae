package com.lorrenia.framework.utils.extensions;

import android.view.Window;
import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class WindowExtKt {
    /**
     * Shows the window over the lock screen and in full screen.
     */
    public static final void makeImmersive(@NotNull Window $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // addFlags only sets bits, so existing flags stay and calling this again changes nothing.
        $receiver.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        $receiver.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * Shows the window over the lock screen, in full screen, and dismisses the keyguard.
     */
    public static final void makeImmersiveExtended(@NotNull Window $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        $receiver.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        $receiver.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
    /**
     * Dismisses the keyguard when the window is shown.
     */
    public static final void addDismissKeyguardFlag(@NotNull Window $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // Adds only the keyguard flag, with no lock-screen or full-screen flag.
        $receiver.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
