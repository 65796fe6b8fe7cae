package com.lorrenia.quasato.di;

// SKELETON
public class InjectorBuilder {
}
