package com.lorrenia.quasato.profile.anim;

import com.lorrenia.quasato.general.bean.MedalDataEntity;

/**
 * The medal row's animations as the owner edits it on the medal page.
 */
public final class MedalAnimator {

    private MedalAnimator() {
    }

    /** Told when a medal is taken off and when the row goes in or out of editing. */
    public interface MedalAnimationCallBack {
        void onMedalUnequipped(MedalDataEntity medal);

        void onEditStateChanged(boolean editing);
    }
}
