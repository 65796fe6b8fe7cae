package com.lorrenia.framework.network;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.lorrenia.framework.App;
import com.lorrenia.framework.router2.ModuleProvider;
import com.lorrenia.framework.router2.Router;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The app's HTTP client sends the session's Authorization that the app module answers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = App.class)
public class HttpClientFactoryTest {

    private HttpServer server;
    private final Map<String, ModuleProvider> modules = ReflectionHelpers.getStaticField(Router.class, "modules");
    private final ModuleProvider appModule = modules.get("app");

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // the app's own module is back for the tests that follow in this JVM
        if (appModule != null) {
            modules.put("app", appModule);
        } else {
            modules.remove("app");
        }
    }

    @Test
    public void aRequestCarriesTheAppModulesAuthorizationAndUserAgent() throws Exception {
        final AtomicReference<String> authorization = new AtomicReference<>();
        final AtomicReference<String> userAgent = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            authorization.set(exchange.getRequestHeaders().getFirst("Authorization"));
            userAgent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Router.INSTANCE.registerModule(new ModuleProvider() {
            @Override public String getName() { return "app"; }
            @Override public void init() { }
            @Override public Object route(Uri uri, Object... params) {
                switch (uri.getPath()) {
                    case "/network/authorization": return "OAuth oauth_token=\"t-42\"";
                    case "/network/userAgent": return "quasato-test ";
                    default: return null;
                }
            }
        });

        OkHttpClient client = HttpClientFactory.newClientBuilder(RuntimeEnvironment.getApplication()).build();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v17/users/me";
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals("OAuth oauth_token=\"t-42\"", authorization.get());
        assertEquals(true, userAgent.get().startsWith("quasato-test "));
    }
}
