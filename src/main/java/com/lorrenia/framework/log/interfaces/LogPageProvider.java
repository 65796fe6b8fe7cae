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

    /** The page name, as the party and live rooms' log records ask for it. */
    default String getLogPage() {
        return getPageName();
    }

    /** The source name, as the party and live rooms' log records ask for it. */
    default String getLogSource() {
        return getSourceName();
    }

    /** What a log record of this page carries besides its page: by default its source. */
    default String getLogParams() {
        return getSourceName();
    }

    default String getPage() {
        return getPageName();
    }

    default String getSource() {
        return getSourceName();
    }
}
