package com.lorrenia.quasato.event;

// SKELETON
public class RepostTweetEvent {
}
