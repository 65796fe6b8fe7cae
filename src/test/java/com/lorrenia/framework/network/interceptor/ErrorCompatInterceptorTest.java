package com.lorrenia.framework.network.interceptor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Success answers that carry an error object reach the callers as failures (HTTP 400). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ErrorCompatInterceptorTest {

    private static final Request REQUEST = new Request.Builder().url("http://127.0.0.1:8080/api/x").build();

    /** A chain whose next step answers 200 with body, or throws. */
    private static Interceptor.Chain chain(final String body, final IOException failure) {
        return new Interceptor.Chain() {
            @Override public Request request() { return REQUEST; }
            @Override public Response proceed(Request request) throws IOException {
                if (failure != null) {
                    throw failure;
                }
                return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
            }
            @Override public Connection connection() { return null; }
            @Override public Call call() { return null; }
            @Override public int connectTimeoutMillis() { return 0; }
            @Override public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) { return this; }
            @Override public int readTimeoutMillis() { return 0; }
            @Override public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) { return this; }
            @Override public int writeTimeoutMillis() { return 0; }
            @Override public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) { return this; }
        };
    }

    @Test
    public void anErrorObjectInASuccessBodyBecomes400WithTheBodyKept() throws IOException {
        String body = "{\"error\":{\"code\":202003,\"message\":\"wrong password\"}}";
        Response response = new ErrorCompatInterceptor().intercept(chain(body, null));
        assertEquals(400, response.code());
        assertEquals(body, response.body().string());
    }

    @Test
    public void plainAndNonJsonBodiesPassUnchanged() throws IOException {
        assertEquals(200, new ErrorCompatInterceptor().intercept(chain("{\"id\":1}", null)).code());
        assertEquals(200, new ErrorCompatInterceptor().intercept(chain("not json", null)).code());
    }

    @Test
    public void aTimeoutIsRethrownNamingTheUrl() throws IOException {
        try {
            new ErrorCompatInterceptor().intercept(chain(null, new SocketTimeoutException()));
        } catch (SocketTimeoutException e) {
            assertEquals("timeout: http://127.0.0.1:8080/api/x", e.getMessage());
            return;
        }
        throw new AssertionError("no timeout");
    }
}
