/*
 * Sends a JSON body by HTTP POST through one shared OkHttp client and returns the response text.
 * The call goes through Firebase Performance's OkHttp wrapper so the request is traced. query logs
 * each request and response and turns any IOException into an empty string, so callers never see a
 * thrown error.
 */
package com.ixnefen.pi_iroom.impl;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixnefen.pi_iroom.api.HttpDnsApi;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpDnsClient implements HttpDnsApi {

    /**
     * Parsed once and reused for every request body that query builds.
     */
    private final static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");    //json的请求头申明

    /**
     * Eager singleton with a private constructor, so every query shares one OkHttpClient and its
     * connection pool.
     */
    private static final HttpDnsClient instance = new HttpDnsClient();

    private PsLogger logger;
    private final OkHttpClient client;

    private HttpDnsClient() {
        logger = PsLogger.getInstance();
        client = new OkHttpClient();
    }

    public static HttpDnsClient getInstance() {
        return instance;
    }


    /**
     * Runs synchronously on the caller's thread and blocks until the server answers. The HTTP
     * status is not checked, so an error page's body comes back like any other. A response with no
     * body gives an empty string.
     */
    private String postRequest(String url, RequestBody body) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = client.newCall(request);
        Response response = FirebasePerfOkHttpClient.execute(call);
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            return responseBody.string();
        } else return "";
    }

    @Override
    public String query(String url, String params) {
        String resultStr;
        try {
            logger.severe("AndroidHttpDnsApi", url + " request " + params);
            resultStr = postRequest(url, RequestBody.create(jsonMediaType, params));
            logger.severe("AndroidHttpDnsApi", url + " response " + resultStr);
        } catch (IOException e) {
            logger.severe("AndroidHttpDnsApi", e.toString());
            // An empty result looks the same to callers as an empty reply from the server.
            resultStr = "";
        }
        return resultStr;
    }
}
