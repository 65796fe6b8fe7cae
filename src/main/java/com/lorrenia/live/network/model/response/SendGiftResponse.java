package com.lorrenia.live.network.model.response;

/**
 * The answer to a gift send; its callers only react to success or failure.
 */
public class SendGiftResponse extends BaseResponse {
}
