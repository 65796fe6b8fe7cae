package com.lorrenia.live.network.model.response;

/**
 * The answer to a backpack send; its callers only react to success or failure.
 */
public class SendPropsResponse extends BaseResponse {
}
