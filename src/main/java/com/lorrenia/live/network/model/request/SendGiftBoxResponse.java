package com.lorrenia.live.network.model.request;

import com.lorrenia.live.network.model.response.BaseResponse;

/**
 * The answer to a gift box send; nothing reads its payload.
 */
public class SendGiftBoxResponse extends BaseResponse {
}
