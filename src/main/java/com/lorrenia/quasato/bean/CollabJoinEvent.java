package com.lorrenia.quasato.bean;

// SKELETON
public class CollabJoinEvent {
}
