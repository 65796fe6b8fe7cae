/*
 * Adds a list of live user models to the base response; list is null until assigned.
 */
package com.lorrenia.livelib.bean;

import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.live.network.model.response.BaseResponse;

import java.util.List;

public class LiveUserListResponse extends BaseResponse {

    public List<LiveUserModel> list;

}
