package com.lorrenia.quasato.common.intent;

// SKELETON
public class IntentLogParser {
}
