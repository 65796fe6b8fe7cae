/*
 * Static entry point holding the current ClientManager: createClient replaces it and schedules the
 * previous one's logout, the logout helpers accept null, and log sends each message to an optional
 * BaseLogger and always to AppLogger.
 */
package com.lorrenia.framework.gateway;

import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.g.logging.BaseLogger;
import com.lorrenia.framework.g.logging.NoOpLogger;
import com.lorrenia.framework.gateway.config.GatewayConfig;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;

/**
 * 网关连接管理类
 */
public final class Gateway {

    private Gateway() {
    }
    public static final String TAG = Gateway.class.getSimpleName();

    private static ClientManager clientManager;

    /**
     * 网关日志输出
     */
    private static BaseLogger logger;

    /**
     * 设置Debug模式
     *
     * @param isDebug 是否debug
     */
    public static void setDebug(boolean isDebug) {
        GatewayConfig.debug = isDebug;
    }

    /**
     * 初始化网络相关的管理器
     */
    public static void initialize() {
        LogUtils2.info(TAG, "gateway initialize");
        // An existing logger is kept; only a missing one is replaced.
        if (logger == null) {
            logger = new NoOpLogger();
        }
    }

    /**
     * 创建管理器，已有的管理器会被延迟登出
     *
     * @return 新创建的管理器
     */
    public static ClientManager createClient(GatewayInfo info) {
        // The old client logs out about 300 ms later on its own handler while the new one is
        // already built, so both exist briefly.
        if (clientManager != null)
            scheduleLogout(clientManager);
        clientManager = new ClientManager(info);
        return clientManager;
    }

    /**
     * Null until createClient is first called.
     */
    public static ClientManager getClient() {
        return clientManager;
    }

    public static void scheduleLogout(ClientManager client) {
        if (client != null) {
            client.scheduleLogout();
        }
    }


    public static void logout(ClientManager client) {
        if (client != null) {
            client.logout();
        }
    }

    /**
     * 输出网关相关log
     *
     * @param log   日志内容
     * @param value 日志参数
     */
    public static void log(String log, Object... value) {
        // logger stays null until initialize runs.
        if (logger != null)
            logger.log(log, value);

        AppLogger.log(TAG, log, value);
    }

    public static int getBaseId() {
        // For example, a version code of 42 gives 200000042.
        return 1000000 * 200 + DeviceUtils.getVersionCode();
    }
}
