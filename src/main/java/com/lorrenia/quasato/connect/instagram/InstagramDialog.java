/*
 * Shows an OAuth page in a WebView inside a dialog and reports the outcome through AuthListener.
 * onCreate builds a progress dialog, a vertical container and the WebView, then sizes the
 * container to the screen. AuthWebViewClient watches navigation, and when a URL starts with the
 * redirect URI it extracts the code or error and dismisses. Every dismiss also closes the progress
 * dialog and clears cookies and cache through clearSession, so each login starts without a stored
 * session.
 */
package com.lorrenia.quasato.connect.instagram;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class InstagramDialog extends Dialog {

    // Page loaded first in the WebView.
    private String                                    authUrl;
    // Prefix that marks the end of the auth flow in shouldOverrideUrlLoading.
    private String                                    redirectUri;
    private InstagramDialog.AuthListener              listener;
    private ProgressDialog                            progressDialog;
    private WebView                                   webView;
    private LinearLayout                              container;
    // Makes the WebView fill the container.
    private FrameLayout.LayoutParams                  layoutParams;

    public InstagramDialog(Context context, String authUrl, String redirectUri, InstagramDialog
            .AuthListener listener) {
        super(context);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.authUrl = authUrl;
        this.listener = listener;
        this.redirectUri = redirectUri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Must run before addContentView below, because the window feature cannot be requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupWebView();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        double[] dimensions = new double[2];
        display.getSize(outSize);
        int width = outSize.x;
        int height = outSize.y;
        // A portrait screen gets 90% width and 60% height, for example 1080x1920 gives 972x1152.
        // Otherwise each side is 75%, for example 1920x1080 gives 1440x810.
        if (width < height) {
            dimensions[0] = (double) width * 0.9D;
            dimensions[1] = (double) height * 0.6D;
        } else {
            dimensions[0] = (double) width * 0.75D;
            dimensions[1] = (double) height * 0.75D;
        }
        addContentView(container, new FrameLayout.LayoutParams((int) dimensions[0], (int)
                dimensions[1]));
    }

    private void setupWebView() {
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The client must be set before loadUrl so that the first page and its redirects go
        // through AuthWebViewClient.
        webView.setWebViewClient(new InstagramDialog.AuthWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(authUrl);
        webView.setLayoutParams(layoutParams);
        WebSettings webSettings = webView.getSettings();
        // Stops the WebView from storing entered passwords and form data.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        container.addView(webView);
    }

    // Removes all cookies and turns off the WebView's clients, JavaScript and cache, so the next
    // dialog asks for credentials again and this WebView fires no more auth callbacks.
    public void clearSession() {
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
    }

    @Override
    public void onBackPressed() {
        // The base call closes the dialog, which runs dismiss and clearSession, before the
        // listener hears of the cancel.
        super.onBackPressed();
        listener.onCancel();
    }

    @Override
    public void dismiss() {
        // Order matters: the dialog closes, then the progress dialog hides, then the session is
        // wiped.
        super.dismiss();
        progressDialog.dismiss();
        clearSession();
    }

    private class AuthWebViewClient extends WebViewClient {
        private AuthWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the redirect URL; other URLs return
            // false and load normally.
            boolean handled = true;
            if (url.startsWith(redirectUri)) {
                // The "code" check runs first, so a redirect containing both words counts as
                // success.
                if (url.contains("code")) {
                    // Takes the text between the first and second '=', for example a redirect
                    // ending "?code=abc123" gives "abc123".
                    String[] temp = url.split("=");
                    listener.onSuccess(temp[1]);
                } else if (url.contains("error")) {
                    String[] temp = url.split("=");
                    // For errors the last '='-separated segment is used as the message.
                    listener.onError(temp[temp.length - 1]);
                }

                // Any redirect closes the dialog, including one with neither code nor error, which
                // then gets no listener call.
                dismiss();
            } else {
                handled = false;
            }

            return handled;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest webResourceRequest,
                                    WebResourceError webResourceError) {
            super.onReceivedError(view, webResourceRequest, webResourceError);
            // Failed subresources such as images are ignored; only a main-page failure ends the
            // flow.
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }
            listener.onError(webResourceError.getDescription().toString());
            dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            // The spinner is shown for every page load and hidden in onPageFinished.
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }
    }

    // Results of the auth dialog: onSuccess gets the authorization code, onError gets a message,
    // and onCancel fires on back press.
    public interface AuthListener {
        void onSuccess(String code);

        void onError(String error);

        void onCancel();
    }
}
