/*
 * Produces OAuth 1.0 Authorization header values for OkHttp requests by rebuilding each request as
 * an Apache HttpClient request and signing it with the signpost library; it also builds the
 * User-Agent string. Tokens come from the account helper first and fall back to the request's own
 * accessToken and oauthTokenSecret headers. Before signing, the URL is moved from its v17 path
 * onto baseUrl, so the signature covers that rewritten URL. An empty string is returned when
 * signing is skipped or the signer throws one of its checked exceptions.
 */
package com.lorrenia.quasato.common;

import android.text.TextUtils;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.utils.DeviceIdUtils;
import com.lorrenia.quasato.user.UserAccountHelper;

import java.net.URI;
import java.net.URLEncoder;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

public class RequestSigner {

    /**
     * Prefix that replaces everything up to and including "v17" in the request URL before signing.
     */
    private static String baseUrl = "https://api.service.example/api/v16";

    /**
     * 给当前请求添加签名
     */
    public static String buildAuthorizationHeader(Request request) {
        // Stays empty when tokens or URL are missing, for access_token endpoints, or when signing
        // throws.
        String authorizationHeader = "";
        String tempAccessToken = UserAccountHelper.INSTANCE.getAccessToken();
        String tempTokenSecret = UserAccountHelper.INSTANCE.getTokenSecret();
        if (TextUtils.isEmpty(tempAccessToken)) {
            tempAccessToken = request.header("accessToken");
        }
        if (TextUtils.isEmpty(tempTokenSecret)) {
            tempTokenSecret = request.header("oauthTokenSecret");
        }
        // Both tokens and a non-empty URL are required; otherwise no header is produced.
        if (!TextUtils.isEmpty(tempAccessToken) && !TextUtils.isEmpty(tempTokenSecret)
                && request != null && request.url() != null && !TextUtils.isEmpty(request.url().toString())) {
            String url = request.url().toString();
            // 不需要处理  access_token接口  这部分API不需要加authorizationHeader
            if (url.contains("access_token")) {
                return authorizationHeader;
            }

            OAuthConsumer consumer = new CommonsHttpOAuthConsumer("YOUR_CONSUMER_KEY",
                    "YOUR_CONSUMER_SECRET");
            consumer.setTokenWithSecret(tempAccessToken, tempTokenSecret);
            String oriUrl;
            try {
                // For ".../api/v17/users/me", indexOf finds "v17" and adding 3 skips it, giving
                // baseUrl + "/users/me". Without "v17", indexOf returns -1 and substring starts at
                // index 2.
                oriUrl = baseUrl + url.substring(url.indexOf("v17") + 3);
            } catch (StringIndexOutOfBoundsException exception) {
                return authorizationHeader;
            }

            // OkHttp's parser is tried first; if it rejects the string, URI.create is used, which
            // throws IllegalArgumentException on a malformed URI.
            HttpUrl urlObj = HttpUrl.parse(oriUrl);
            URI uri;
            if (urlObj != null) {
                uri = urlObj.uri();
            } else {
                uri = URI.create(oriUrl);
            }

            String method = request.method();
            HttpRequestBase apacheRequest;
            // No body is attached to the Apache request, so only the method, URL and query
            // parameters enter the signature; an unrecognised method is signed as GET.
            switch (method) {
                case "GET":
                    apacheRequest = new HttpGet(uri);
                    break;
                case "POST":
                    apacheRequest = new HttpPost(uri);
                    break;
                case "PUT":
                    apacheRequest = new HttpPut(uri);
                    break;
                case "DELETE":
                    apacheRequest = new HttpDelete(uri);
                    break;
                case "PATCH":
                    apacheRequest = new PatchRequest(uri);
                    break;
                default:
                    apacheRequest = new HttpGet(uri);
                    break;
            }
            try {
                consumer.sign(apacheRequest);
                // signpost writes the Authorization header onto the Apache request, and its value
                // is read back as the result.
                authorizationHeader = apacheRequest.getFirstHeader("Authorization").getValue();
            } catch (OAuthMessageSignerException e) {
                e.printStackTrace();
            } catch (OAuthExpectationFailedException e) {
                e.printStackTrace();
            } catch (OAuthCommunicationException e) {
                e.printStackTrace();
            }
        }
        return authorizationHeader;
    }

    /**
     * For Patch request
     */
    private static final class PatchRequest extends HttpEntityEnclosingRequestBase {
        public PatchRequest() {
            super();
        }

        public PatchRequest(final URI uri) {
            super();
            setURI(uri);
        }

        /**
         * Reporting PATCH here makes the signature base string use PATCH as the method.
         */
        @Override
        public String getMethod() {
            return "PATCH";
        }
    }

    /**
     * Builds "stm/<appVersion>/Android/<osVersion>/google play/<deviceId>/", with the OS version
     * and device ID URL-encoded; for example, OS "13" and device "abc" yield
     * ".../Android/13/google play/abc/".
     */
    public static String getUserAgent() {
        String platform = "Android";

        String osVersion = ToastHelper.getOsVersion();
        String encodeOsVersion = URLEncoder.encode(osVersion);

        // This fallback is used only when the stored version name is empty; unlike the stored
        // value, it is not encoded.
        String appVersion = "7.3.0";
        String versionName = AppConfig.LanguagePrefs.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            appVersion = URLEncoder.encode(versionName);
        }

        String agent = String.format("%s%s%s%s%s%s%s%s%s%s%s%s", "stm", "/", appVersion, "/", platform, "/", encodeOsVersion, "/", "google play", "/", URLEncoder.encode(DeviceIdUtils.getDeviceId()), "/");

        return agent;
    }
}
