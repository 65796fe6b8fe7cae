/*
 * Stand-in for the app's servers: starts the backend replacement from the command line.
 *   Main <seed.json> [httpPort=8080] [gatewayPort=8081]
 * and runs until the process is stopped. Point the app at it with the system properties
 * quasato.server=http://127.0.0.1:<httpPort> and quasato.gateway=127.0.0.1:<gatewayPort>.
 */
package com.lorrenia.backend;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: Main <seed.json> [httpPort=8080] [gatewayPort=8081]");
            System.exit(2);
        }
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        int gatewayPort = args.length > 2 ? Integer.parseInt(args[2]) : 8081;
        Backend backend = new Backend(Store.load(Paths.get(args[0]))).start(httpPort, gatewayPort);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("backend: quasato.server=" + backend.baseUrl() + " quasato.gateway=" + backend.gatewayAddress());
        new CountDownLatch(1).await();
    }
}
