package com.lorrenia.quasato.user;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/**
 * One backend replacement on the example seed for the tests of a run (of a Robolectric sandbox), which the app reaches
 * through the quasato.server setting (the app builds its API clients once, so the address stays).
 */
public final class TestServer {
    private static Backend backend;

    private TestServer() {
    }

    public static synchronized Backend get() {
        if (backend == null) {
            try {
                backend = new Backend(Store.load(Paths.get("stubs/backend/seed-example.json"))).start(0, 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // a test class of another graphics mode runs in a sandbox of its own, with its own backend,
        // and points the settings there: each test points them at the backend of its sandbox
        System.setProperty("quasato.server", backend.baseUrl());
        System.setProperty("quasato.gateway", backend.gatewayAddress());
        return backend;
    }
}
