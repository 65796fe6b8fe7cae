package com.lorrenia.quasato.bean;

/**
 * Where and how to upload a recording's media, as the media upload endpoint returns it.
 */
public class UploadMediaBean {
}
