/*
 * Extends PublicRecordingRequest with an is_public flag that the constructor sets.
 */
package com.lorrenia.quasato.bean;

public class VisibilityBean extends PublicRecordingRequest {
    public boolean is_public;

    public VisibilityBean(boolean isPublic) {
        is_public = isPublic;
    }
}
