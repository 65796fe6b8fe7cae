/*
 * Stand-in for the app's servers: the backend replacement as one object, an HTTP server for the
 * app's API interfaces and the gateway socket beside it, both on this machine and both over one
 * in-memory Store. start(httpPort, gatewayPort) starts them (port 0 takes a free port), stop()
 * ends them; Main starts one from the command line.
 */
package com.lorrenia.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    private final Store store;
    private HttpServer http;
    private ExecutorService pool;
    private GatewayServer gateway;

    public Backend(Store store) {
        this.store = store;
    }

    public Store store() {
        return store;
    }

    public synchronized Backend start(int httpPort, int gatewayPort) throws IOException {
        InetAddress host = InetAddress.getLoopbackAddress();
        gateway = new GatewayServer(store, new InetSocketAddress(host, gatewayPort));
        Http router = new Http(store);
        AccountApi.install(router);
        SingApi.installUploads(router);
        ContentApi.install(router);
        FeedApi.install(router);
        RankApi.install(router);
        ChatApi.install(router);
        ChatApi.installRong(router);
        SocialApi.install(router);
        RoomApi.install(router, gateway);
        KtvApi.install(router);
        KtvApi.installRoom(router, store, gateway);
        WidgetsApi.install(router);
        SingApi.install(router);
        LiveApi.install(router, gateway);
        CoreApi.install(router);
        AdsApi.install(router);
        http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        http.createContext("/", router);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.start();
        router.baseUrl = baseUrl();
        gateway.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
        if (gateway != null) {
            gateway.stop();
            gateway = null;
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int gatewayPort() {
        return gateway.port();
    }

    /** The value for the app's quasato.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort();
    }

    /** The value for the app's quasato.gateway setting. */
    public String gatewayAddress() {
        return "127.0.0.1:" + gatewayPort();
    }
}
