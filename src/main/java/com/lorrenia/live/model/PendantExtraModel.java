package com.lorrenia.live.model;

/**
 * The extra settings of a pendant; the server may send them, nothing reads them yet.
 */
public class PendantExtraModel {
}
