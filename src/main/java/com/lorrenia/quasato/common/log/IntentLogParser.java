package com.lorrenia.quasato.common.log;

// SKELETON
public class IntentLogParser {
}
