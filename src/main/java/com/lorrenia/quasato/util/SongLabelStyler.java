package com.lorrenia.quasato.util;

// SKELETON
public class SongLabelStyler {
}
