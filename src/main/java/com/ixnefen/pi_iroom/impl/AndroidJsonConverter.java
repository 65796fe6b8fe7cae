/*
 * Implements JsonConverter as one shared instance backed by fastjson: each ToJson method hands its
 * object to JSON.toJSONString, and each parse method maps a string to one data class. Most parsers
 * turn a JSONException into a null result, so callers must null-check; parseMessage differs and
 * lets parse errors propagate.
 */
package com.ixnefen.pi_iroom.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ixnefen.pi_iroom.api.JsonConverter;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;
import com.ixnefen.pi_iroom.data.AliyunDNSResponse;
import com.ixnefen.pi_iroom.data.ChangeRefreshRequest;
import com.ixnefen.pi_iroom.data.ChangeRefreshResult;
import com.ixnefen.pi_iroom.data.ConfigResult;
import com.ixnefen.pi_iroom.data.LegacyCmd;
import com.ixnefen.pi_iroom.data.MergeInfo;
import com.ixnefen.pi_iroom.data.PreloadRequest;
import com.ixnefen.pi_iroom.data.ReportAliveRequest;
import com.ixnefen.pi_iroom.data.ReportAliveResult;
import com.ixnefen.pi_iroom.data.SplitInfo;

import java.util.List;

public class AndroidJsonConverter implements JsonConverter {

    /**
     * Created eagerly at class load; the private constructor leaves getInstance as the only way to
     * obtain one.
     */
    private static final AndroidJsonConverter INSTANCE = new AndroidJsonConverter();

    private AndroidJsonConverter() {

    }

    public static AndroidJsonConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public String messageToJson(PIiRoomMessage message) {
        return JSON.toJSONString(message);
    }

    @Override
    public String changeRefreshRequestToJson(ChangeRefreshRequest request) {
        return JSON.toJSONString(request);
    }

    @Override
    public String reportRequestToJson(ReportAliveRequest request) {
        return JSON.toJSONString(request);
    }

    public String preloadRequestToJson(PreloadRequest request) {
        return JSON.toJSONString(request);
    }

    @Override
    public String changeRefreshResultToJson(ChangeRefreshResult result) {
        return JSON.toJSONString(result);
    }

    @Override
    public String legacyCmdToJson(LegacyCmd legacyCmd) {
        return JSON.toJSONString(legacyCmd);
    }

    public String mergeInfoToJson(MergeInfo mergeInfo) {
        return JSON.toJSONString(mergeInfo);
    }

    public String splitInfoToJson(SplitInfo splitInfo) {
        return JSON.toJSONString(splitInfo);
    }

    @Override
    public ChangeRefreshResult parseChangeRefreshResult(String result) {
        // Only JSONException is caught; any other runtime exception from fastjson still reaches
        // the caller.
        try {
            return JSON.parseObject(result, ChangeRefreshResult.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Parses a JSON array into a list of ChangeRefreshResult, returning null instead of throwing
     * when fastjson reports a JSONException.
     */
    public List<ChangeRefreshResult> parseChangeRefreshResultList(String result) {
        try {
            return JSON.parseArray(result, ChangeRefreshResult.class);
        } catch (JSONException e) {
            return null;
        }
    }


    /**
     * Unlike the other parsers there is no try block here, so a JSONException from malformed input
     * reaches the caller.
     */
    @Override
    public PIiRoomMessage parseMessage(String s) {
        return JSON.parseObject(s, PIiRoomMessage.class);
    }

    @Override
    public ReportAliveResult parseReportAliveResult(String response) {
        try {
            return JSON.parseObject(response, ReportAliveResult.class);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public ConfigResult parseConfigResult(String configResult) {

        try {
            return JSON.parseObject(configResult, ConfigResult.class);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public LegacyCmd parseLegacyCmd(String legacyCmd) {
        try {
            return JSON.parseObject(legacyCmd, LegacyCmd.class);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public AliyunDNSResponse parseAliyunDNSResponse(String aliyunDNSResponse) {
        try {
            return JSON.parseObject(aliyunDNSResponse, AliyunDNSResponse.class);
        } catch (JSONException e) {
            return null;
        }
    }
}
