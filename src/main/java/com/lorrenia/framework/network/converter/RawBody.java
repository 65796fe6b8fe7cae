/*
 * Plain holder that pairs a media type with the raw bytes of a request body.
 */
package com.lorrenia.framework.network.converter;

import okhttp3.MediaType;

public class RawBody {
    public MediaType mediaType;
    public byte[] content;
}
