/*
 * Shared completion callback for GiftSelectSendUserView.show that only logs when the slide-in
 * animation finishes; it holds no state, so one instance serves every panel.
 */
package com.lorrenia.ktvlib.view;

import android.view.View;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.animation.ViewAnimationUtils;

final class ShowAnimationCallback implements ViewAnimationUtils.AnimationCompleter {
        public static final ShowAnimationCallback INSTANCE = new ShowAnimationCallback();

        @Override
        public final void onComplete(View it) {
                LogUtils2.log("GiftSelectSendUserView == show");
        }
}
