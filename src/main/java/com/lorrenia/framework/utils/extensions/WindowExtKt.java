package com.lorrenia.framework.utils.extensions;

import android.view.Window;
import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class WindowExtKt {
    /**
     * Shows the window over the lock screen and in full screen.
     */
    public static final void makeImmersive(@NotNull Window window) {
        Intrinsics.checkParameterIsNotNull(window, "$receiver");
        // addFlags only sets bits, so existing flags stay and calling this again changes nothing.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * Shows the window over the lock screen, in full screen, and dismisses the keyguard.
     */
    public static final void makeImmersiveExtended(@NotNull Window window) {
        Intrinsics.checkParameterIsNotNull(window, "$receiver");
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
    /**
     * Dismisses the keyguard when the window is shown.
     */
    public static final void addDismissKeyguardFlag(@NotNull Window window) {
        Intrinsics.checkParameterIsNotNull(window, "$receiver");
        // Adds only the keyguard flag, with no lock-screen or full-screen flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
