/*
 * Static settings shared by every client: the debug logging flag and the heartbeat interval in
 * seconds.
 */
package com.lorrenia.framework.gateway.config;

public class GatewayConfig {
    public static boolean debug = false;

    public static int timeoutSeconds = 10;
}
