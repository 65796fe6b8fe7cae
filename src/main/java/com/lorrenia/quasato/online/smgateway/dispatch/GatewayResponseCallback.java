/*
 * Parses the reply to one sent request and reports it through onSuccess with the typed bean when
 * retCode is 0, or through onFailure otherwise. Parse and dispatch errors become onFailure with
 * code -1 instead of being thrown.
 */
package com.lorrenia.quasato.online.smgateway.dispatch;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.g.socket.SendListener;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

/**
 * 网关统一的长链响应回调
 */

public abstract class GatewayResponseCallback<T extends SMGatewayResponse> extends SendListener {

    private static final String logTag = Gateway.TAG;

    private GatewayResponseParser responseParser = new GatewayResponseParser();

    public GatewayResponseCallback() {
    }

    /**
     * overtime is passed unchanged to the SendListener constructor.
     */
    public GatewayResponseCallback(int overtime) {
        super(overtime);
    }


    @Override
    public final void onResponse(byte[] data, int type) {
        try {
            SMGatewayResponse smGatewayResponse = responseParser.parseResponse(data, type);
            // Erasure makes this cast unchecked here; a null bean from an unknown type makes
            // dispatchResult throw NullPointerException, reported through the generic catch as
            // code -1.
            dispatchResult((T) smGatewayResponse);
        } catch (InvalidProtocolBufferException protoError) {
            protoError.printStackTrace();
            onFailure(-1, "Gateway proto resolve error: " + protoError.getMessage());
        } catch (Exception otherError) {
            otherError.printStackTrace();
            onFailure(-1, "Gateway response error: " + otherError.getMessage());
        }
    }

    private void dispatchResult(T response) {
        // Only retCode 0 counts as success; any other value, negative included, is passed to
        // onFailure as the code and also logged.
        if (response.retCode == 0)
            onSuccess(response);
        else {
            onFailure(response.retCode, "ret code not equal to zero");
            AppLogger.log(logTag, "ret code = %d, is not equal to zero", response.retCode);
        }
    }


    public abstract void onSuccess(T response);
}
