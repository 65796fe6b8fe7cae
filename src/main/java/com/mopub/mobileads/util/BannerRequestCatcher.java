package com.mopub.mobileads.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mopub.common.AdUrlGenerator;
import com.mopub.common.ClientMetadata;
import com.mopub.mobileads.WebViewAdUrlGenerator;
import com.mopub.mraid.MraidNativeCommandHandler;
import com.mopub.network.Networking;
import com.mopub.volley.toolbox.HurlStack;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Collects request metadata as JSON: the ad URL, the user agent, the language, and the version
 * code of one fixed package.
 */
public class BannerRequestCatcher {
    private static String getLanguageCode(Context context) {
        String result = Locale.getDefault().getLanguage();

        // A non-blank language from the resources configuration overrides the JVM default locale.
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null && !locale.getLanguage().trim().isEmpty()) {
            result = locale.getLanguage().trim();
        }

        return result;
    }

    private static String buildAdUrl(Context context) {
        // Prefetch the ClientMetadata object.
        ClientMetadata.getInstance(context);

        final HurlStack.UrlRewriter urlRewriter = Networking.getUrlRewriter(context);
        final AdUrlGenerator generator = new WebViewAdUrlGenerator(context,
                MraidNativeCommandHandler.isStorePictureSupported(context))
                .withAdUnitId("deadbeaf");

        String url = generator.generateUrlString("ads.mopub.com");
        // The rewriter is applied so the URL matches what the networking layer would send.
        return urlRewriter.rewriteUrl(url);
    }

    public static JSONObject catchRequest(Context context) {
        JSONObject res = null;
        try {
            res = new JSONObject();
            String url = buildAdUrl(context);
            res.put("url", url);
            String ua = Networking.getUserAgent(context);
            res.put("ua", ua);

            String languageCode = getLanguageCode(context);
            if (languageCode == null) {
                languageCode = "";
            }
            res.put("l", languageCode);

            // The version code is stored as a string, with "-1" when the package is absent. The
            // key is omitted if the lookup returns null.
            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.twitter.android", 0);
                if (pinfo != null) {
                    res.put("tvc", Integer.toString(pinfo.versionCode));
                }
            } catch (PackageManager.NameNotFoundException ignore) {
                res.put("tvc", "-1");
            }
            return res;
        } catch (Exception ignore) {
            res = null;
        }
        return res;
    }

}
