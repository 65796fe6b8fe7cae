package com.lorrenia.quasato.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes the main screen's messages tab.
 */
public final class MessageFragmentFactory {

    private MessageFragmentFactory() {
    }

    /** The messages tab; sourceTag names where the user came from, for the lists it opens. */
    public static Fragment newInstance(String sourceTag) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(MessageFragment.ARG_SOURCE, sourceTag);
        fragment.setArguments(args);
        return fragment;
    }
}
