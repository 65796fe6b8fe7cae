package com.lorrenia.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.rong.imlib.HttpRongTransport;
import io.rong.imlib.RongTransport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

/**
 * The chat relay under the paths that the app's RongCloud stand-in calls: two users' messages
 * through HttpRongTransport, and its refusals.
 */
public class RongRelayTest {
    private Backend backend;
    private String oldServer;

    @Before
    public void start() throws IOException {
        backend = new Backend(Store.load(Paths.get("stubs/backend/seed-example.json"))).start(0, 0);
        oldServer = System.setProperty("quasato.server", backend.baseUrl());
    }

    @After
    public void stop() {
        if (oldServer == null) {
            System.clearProperty("quasato.server");
        } else {
            System.setProperty("quasato.server", oldServer);
        }
        backend.stop();
    }

    private String imToken(long userId) {
        Store store = backend.store();
        return store.imToken(store.user(userId));
    }

    public static JSONObject text(String from, String to, String text) throws Exception {
        return new JSONObject().put("senderUserId", from).put("targetId", to).put("conversationType", 1)
                .put("objectName", "RC:TxtMsg").put("content", new JSONObject().put("content", text).toString());
    }

    @Test
    public void twoUsersSeeEachOthersMessages() throws Exception {
        RongTransport mira = new HttpRongTransport();
        RongTransport tomas = new HttpRongTransport();
        assertEquals("1001", mira.connect(imToken(1001)));
        assertEquals("1002", tomas.connect(imToken(1002)));

        JSONObject sent = mira.send(text("1001", "1002", "hello"));
        assertTrue(sent.getLong("seq") > 0);
        JSONArray got = tomas.poll("1002", 0);
        assertEquals(1, got.length());
        assertEquals("1001", got.getJSONObject(0).getString("senderUserId"));
        assertEquals("hello", new JSONObject(got.getJSONObject(0).getString("content")).getString("content"));
        // her own lines come back to her too, so that a new sign-in finds both sides
        assertEquals(1, mira.poll("1001", 0).length());

        tomas.send(text("1002", "1001", "hi back"));
        assertEquals(2, mira.poll("1001", 0).length());
        assertEquals(1, tomas.poll("1002", got.getJSONObject(0).getLong("seq")).length());
    }

    @Test
    public void refusalsCarryTheImErrorCodes() throws Exception {
        RongTransport client = new HttpRongTransport();
        try {
            client.connect("no-such-token");
            fail("an unknown token connects");
        } catch (RongTransport.RemoteException e) {
            assertEquals(31004, e.code);
        }
        Store store = backend.store();
        store.block(store.user(1002), 1001);
        assertTrue(client.isBlocked("1002", "1001"));
        assertFalse(client.isBlocked("1001", "1002"));
        try {
            client.send(text("1001", "1002", "let me in"));
            fail("a blocked sender's message is relayed");
        } catch (RongTransport.RemoteException e) {
            assertEquals(405, e.code);
        }
        assertEquals(0, client.poll("1002", 0).length());
    }

    @Test
    public void anUploadedFileIsServedAtItsAddress() throws Exception {
        String url = new HttpRongTransport().upload("voice".getBytes(StandardCharsets.UTF_8), "audio/amr");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("voice", new String(readAll(c.getInputStream()), StandardCharsets.UTF_8));
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
