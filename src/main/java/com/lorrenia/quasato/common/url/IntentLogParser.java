package com.lorrenia.quasato.common.url;

// SKELETON
public class IntentLogParser {
}
