package com.lorrenia.quasato.bean;

// SKELETON
public class PublicRecordingRequest {
}
