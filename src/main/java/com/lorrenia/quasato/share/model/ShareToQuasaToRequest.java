package com.lorrenia.quasato.share.model;

/**
 * Body of the request that shares an image inside the app.
 */
public class ShareToQuasaToRequest {
}
