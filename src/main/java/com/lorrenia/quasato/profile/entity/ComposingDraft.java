package com.lorrenia.quasato.profile.entity;

import com.lorrenia.quasato.MyRecordings;

/**
 * A draft recording that is still being put together (its audio and video composed): shown at
 * the top of the drafts with its progress, a retry and a close button.
 */
public class ComposingDraft {
    public final MyRecordings myRecordings;

    public ComposingDraft(MyRecordings myRecordings) {
        this.myRecordings = myRecordings;
    }
}
