package com.lorrenia.quasato.bean;

/**
 * Body of the request that makes a recording public.
 */
public class PublicRecordingRequest {
}
