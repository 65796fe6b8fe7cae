package com.prirara.module.ads.keep;

import android.view.View;

/**
 * The complaint popup of an ad card.
 */
public final class Complain {

    private Complain() {
    }

    public interface ComplainListener {
        void onPopupClick(View view);

        void onPopupDismiss();
    }
}
