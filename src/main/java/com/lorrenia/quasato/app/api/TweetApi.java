package com.lorrenia.quasato.app.api;

// SKELETON
public class TweetApi {
}
