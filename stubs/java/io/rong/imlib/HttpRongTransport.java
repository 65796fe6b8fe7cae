/*
 * Stand-in for RongCloud IM (not served by any registry): the transport to the backend replacement,
 * over HTTP at the base URL of the system property quasato.server (default http://127.0.0.1:8080).
 * Paths the backend serves (JSON in and out, UTF-8; a message is the object RongTransport describes):
 *
 *   POST /rong/connect                          {"token": t}        -> {"userId": u}
 *   POST /rong/messages                         message             -> the stored message (with seq, uid, sentTime)
 *   GET  /rong/messages?userId=u&after=seq                          -> {"messages": [message, ...]} oldest first
 *   POST /rong/files   (body: the file's bytes, Content-Type set)   -> {"url": address}
 *   GET  /rong/blacklist?userId=u&targetId=t                        -> {"blocked": true|false}  (u has put t on its blacklist)
 *
 * A refusal is any status other than 2xx with {"code": n, "message": text}; n is an ErrorCode value
 * (31004 for an unknown token, 405 when blacklisted, 22406 not in the group, 30016 too large).
 */
package io.rong.imlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class HttpRongTransport implements RongTransport {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static String baseUrl() {
        String base = System.getProperty("quasato.server", "http://127.0.0.1:8080");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static String enc(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private JSONObject call(String method, String path, byte[] body, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Accept", "application/json");
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 200 && status < 300 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            JSONObject json;
            try {
                json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("Not JSON from " + path + ": " + text, e);
            }
            if (status < 200 || status >= 300) {
                throw new RemoteException(json.optInt("code", -1), json.optString("message", "HTTP " + status));
            }
            return json;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }

    private JSONObject postJson(String path, JSONObject body) throws IOException {
        return call("POST", path, body.toString().getBytes(UTF8), "application/json; charset=utf-8");
    }

    @Override
    public String connect(String token) throws IOException {
        try {
            return postJson("/rong/connect", new JSONObject().put("token", token)).getString("userId");
        } catch (JSONException e) {
            throw new IOException("Bad answer to connect", e);
        }
    }

    @Override
    public JSONObject send(JSONObject message) throws IOException {
        return postJson("/rong/messages", message);
    }

    @Override
    public JSONArray poll(String userId, long afterSeq) throws IOException {
        JSONArray messages = call("GET", "/rong/messages?userId=" + enc(userId) + "&after=" + afterSeq, null, null)
                .optJSONArray("messages");
        return messages != null ? messages : new JSONArray();
    }

    @Override
    public String upload(byte[] data, String contentType) throws IOException {
        try {
            return call("POST", "/rong/files", data, contentType).getString("url");
        } catch (JSONException e) {
            throw new IOException("Bad answer to upload", e);
        }
    }

    @Override
    public boolean isBlocked(String userId, String targetId) throws IOException {
        return call("GET", "/rong/blacklist?userId=" + enc(userId) + "&targetId=" + enc(targetId), null, null)
                .optBoolean("blocked", false);
    }
}
