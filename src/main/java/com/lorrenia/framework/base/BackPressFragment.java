package com.lorrenia.framework.base;

/**
 * A fragment that may take the back press before its activity does.
 */
public interface BackPressFragment {

    /** Fragment's own isAdded: only added fragments are asked. */
    boolean isAdded();

    /** True when the fragment used the back press. */
    boolean onBackPressed();
}
