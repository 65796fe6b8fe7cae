package com.lorrenia.quasato.common;

// SKELETON
public class AppSettings {
}
