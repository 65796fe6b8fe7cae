package com.lorrenia.quasato.common.config;

// SKELETON
public class ConfigRepository {
}
