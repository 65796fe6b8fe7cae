package com.lorrenia.framework.log.interfaces;

/**
 * A page (activity, fragment, list or presenter) that names itself for the event log: the page's
 * name and the source the user came from. Log records are built from these two values.
 */
public interface LogPageProvider {

    String getPageName();

    String getSourceName();

    /** The page name, under the name some callers use. */
    default String getCurrentPageName() {
        return getPageName();
    }

    /** The source name, under the name some callers use. */
    default String getPageSource() {
        return getSourceName();
    }
}
