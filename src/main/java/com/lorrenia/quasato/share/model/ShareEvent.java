package com.lorrenia.quasato.share.model;

/**
 * Posted when a share from a post's page has been handed on; the page then closes.
 */
public class ShareEvent {
}
