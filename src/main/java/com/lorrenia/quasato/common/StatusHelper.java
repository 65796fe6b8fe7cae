package com.lorrenia.quasato.common;

/**
 * Helper for a profile page's status area; the profile overview holds one.
 */
public class StatusHelper {
}
