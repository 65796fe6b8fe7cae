package com.lorrenia.quasato.publish.edit.model;

/**
 * Answer of the request for a collab recording's default cover image.
 */
public class CollabCoverBean {
}
