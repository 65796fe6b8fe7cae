package com.lorrenia.live.network.model.response;

/**
 * Base of the live API's answers. A success carries its payload in the subclass's "data" key; a
 * failure comes back as an HTTP error with an error body, which ApiObserver reads, so this base
 * holds no status of its own.
 */
public class BaseResponse {
}
