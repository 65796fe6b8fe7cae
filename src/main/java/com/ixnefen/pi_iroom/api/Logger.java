/*
 * Two-level log sink keyed by a tag; AecManager and UrlRewriter write their traces through severe.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;

public interface Logger {

    @ObjectiveCName("severe:content:")
    void severe(String tag, String text);

    @ObjectiveCName("error:content:")
    void error(String tag, String text);
}
