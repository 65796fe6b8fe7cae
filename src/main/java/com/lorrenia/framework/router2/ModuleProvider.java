/*
 * A named module that the router initialises and dispatches to by host.
 */
package com.lorrenia.framework.router2;

public interface ModuleProvider extends UriHandler {
    String getName();

    void init();
}
