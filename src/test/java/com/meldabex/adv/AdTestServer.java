package com.meldabex.adv;

import com.meldabex.adv.help.init.MagicSdk;
import com.prirara.module.kit.tools.AssetsConfig;
import com.prirara.module.sdk.sdk.advloader.CaptureStatusMap;
import com.prirara.module.sdk.sdk.advloader.HostConfig;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The ad servers as a test sets them: one server for the run (the ad SDK's hosts), answering each
 * path with the status and body the test gave (404 otherwise) and recording the requests.
 * get() also sets the ad SDK up afresh: its state lives in the process, which the tests share.
 */
public final class AdTestServer {

    private static AdTestServer instance;

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private AdTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + uri + " " + body);
            String answer = null;
            int status = 404;
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (uri.contains(e.getKey())) {
                    answer = e.getValue();
                    status = statuses.get(e.getKey());
                }
            }
            byte[] bytes = (answer != null ? answer : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Points the ad SDK's hosts (HostConfig's keys) at this server; the app's own server stays. */
    private void pointAdHosts() throws Exception {
        AssetsConfig hosts = new AssetsConfig(null, null);
        Field values = AssetsConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads/";
        for (String key : new String[]{"pkg_host", "a_host", "la_host", "ea_host", "wp_host", "ctk_host"}) {
            ((Properties) values.get(hosts)).setProperty(key, base + key.substring(0, key.indexOf('_')).replace("pkg", "pks") + "/");
        }
        Field config = HostConfig.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, hosts);
    }

    public static synchronized AdTestServer get() throws Exception {
        if (instance == null) {
            instance = new AdTestServer();
        }
        instance.pointAdHosts();
        instance.answers.clear();
        instance.statuses.clear();
        instance.requests.clear();
        resetSdk();
        return instance;
    }

    /**
     * Gives the ad SDK its own hosts again (paths under the app's server, the backend replacement's
     * AdsApi) and sets it up afresh, for a test that runs the app's ads against the seed.
     */
    public static synchronized void useAppServer() throws Exception {
        Field config = HostConfig.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, new AssetsConfig(null, null));
        resetSdk();
    }

    private static void resetSdk() throws Exception {
        Field initialized = MagicSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        Field groups = CaptureStatusMap.class.getDeclaredField("groups");
        groups.setAccessible(true);
        ((android.util.SparseArray<?>) groups.get(CaptureStatusMap.getInstance())).clear();
    }

    /** Answers every request whose path and query contain {@code part}. */
    public AdTestServer answer(String part, int status, String body) {
        answers.put(part, body);
        statuses.put(part, status);
        return this;
    }

    /** The requests whose line contains all of the parts. */
    public long count(String... parts) {
        return requests.stream().filter(r -> {
            for (String part : parts) {
                if (!r.contains(part)) {
                    return false;
                }
            }
            return true;
        }).count();
    }

    /** A group of one ad of the server itself (sid 100) at position pid. */
    public static String directAdGroup(int mid, int pid, String title, String openUrl) {
        return "{\"mid\":" + mid + ",\"app_type\":\"quasato\",\"slot\":\"s" + mid + "\",\"expire\":3600,"
                + "\"items\":[{\"pid\":" + pid + ",\"ad_count\":1,\"sources\":[{\"sid\":100,\"key\":\"house-" + mid + "\"}],"
                + "\"direct_ad\":{\"adid\":\"a" + mid + "\",\"title\":\"" + title + "\",\"des\":\"Come and sing\","
                + "\"btn_name\":\"Sing\",\"open_url\":\"" + openUrl + "\",\"open_type\":1,\"pkg\":\"com.example.sing\"}}]}";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
