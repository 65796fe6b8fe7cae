/*
 * Converts between JSON strings and the room's data objects. Each parse method turns a response
 * body or message string into its type, and each ToJson method goes the other way. Callers such as
 * UrlRewriter and PIiRoomMessage.onPeerLeft depend only on this interface, so the JSON handling is
 * supplied by whichever implementation is passed in.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;
import com.ixnefen.pi_iroom.data.AliyunDNSResponse;
import com.ixnefen.pi_iroom.data.ChangeRefreshRequest;
import com.ixnefen.pi_iroom.data.ChangeRefreshResult;
import com.ixnefen.pi_iroom.data.ConfigResult;
import com.ixnefen.pi_iroom.data.LegacyCmd;
import com.ixnefen.pi_iroom.data.ReportAliveRequest;
import com.ixnefen.pi_iroom.data.ReportAliveResult;

public interface JsonConverter {

    @ObjectiveCName("parseMessage:")
    PIiRoomMessage parseMessage(String message);

    @ObjectiveCName("messageToJson:")
    String messageToJson(PIiRoomMessage iRoomMessage);

    @ObjectiveCName("reportRequestToJson:")
    String reportRequestToJson(ReportAliveRequest reportAliveRequest);

    @ObjectiveCName("parseReportAliveResult:")
    ReportAliveResult parseReportAliveResult(String body);

    @ObjectiveCName("changeRefreshRequestToJson:")
    String changeRefreshRequestToJson(ChangeRefreshRequest ccRequest);

    @ObjectiveCName("parseChangeRefreshResult:")
    ChangeRefreshResult parseChangeRefreshResult(String body);

    @ObjectiveCName("changeRefreshResultToJson:")
    String changeRefreshResultToJson(ChangeRefreshResult refreshResult);

    @ObjectiveCName("parseConfigResult:")
    ConfigResult parseConfigResult(String body);

    /**
     * UrlRewriter checks the returned object for null and for an empty dns list. A reply with no
     * entries makes it give up on rewriting the URL.
     */
    @ObjectiveCName("parseAliyunDNSResponse:")
    AliyunDNSResponse parseAliyunDNSResponse(String body);

    @ObjectiveCName("legacyCmdToJson:")
    String legacyCmdToJson(LegacyCmd legacyCmd);

    @ObjectiveCName("parseLegacyCmd:")
    LegacyCmd parseLegacyCmd(String body);

}
