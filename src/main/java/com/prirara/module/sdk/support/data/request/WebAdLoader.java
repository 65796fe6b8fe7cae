/*
 * Loads an ad page in a JavaScript-enabled WebView. After each page finishes, it injects a script
 * that passes `document.body.innerHTML` back through a bridge registered as "handler". The bridge
 * treats an `<ins>` element containing an `<iframe>` as a rendered ad, sets `mLoaded` and reports
 * `onDisplayed`. Before that point, navigations stay inside the WebView; after it, each one counts
 * as a click and is opened through `UrlOpener`. `setListener` must be called before `load` for the
 * wrapper to receive the WebView.
 */
package com.prirara.module.sdk.support.data.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirara.module.sdk.IBaseKit;
import com.prirara.module.sdk.util.UrlOpener;

import java.io.ByteArrayInputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class WebAdLoader implements IBaseKit.INativeAdRequest {
	private Context context;
	private String url;
	/**
	 * Atomic because JavascriptInterface methods run on a WebView background thread, while the
	 * `WebViewClient` callbacks read the flag on the UI thread.
	 */
	private AtomicBoolean mLoaded = new AtomicBoolean(false);
	private WebView webView;
	private NativeAdRequestWrapper listener;
	
	public void setListener(NativeAdRequestWrapper listener) {
		this.listener = listener;
	}
	
	@SuppressLint("AddJavascriptInterface")
	public void load(Context context, String url) {
		this.context = context.getApplicationContext();
		this.url = url;
		this.webView = new WebView(this.context);
		// If enabling JavaScript throws, the error is swallowed and the page still loads.
		try {
			this.webView.getSettings().setJavaScriptEnabled(true);
		} catch (Throwable e) {
			;
		}
		// The name "handler" must match the `window.handler` used by the script injected in
		// `onPageFinished`.
		this.webView.addJavascriptInterface(new JsBridge(), "handler");
		this.webView.setWebViewClient(new ContentWebViewClient());
		if (listener != null) {
			listener.onWebViewLoaded(webView);
		}
		this.webView.loadUrl(url);
	}
	
	public class JsBridge {
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void getContent(String content) {
			if (TextUtils.isEmpty(content)) {
				return;
			}
			checkForIframe(content);
		}
		
		// An <ins> element holding an iframe means the ad has been rendered.
		private void checkForIframe(String content) {
			StringBuilder builder = new StringBuilder();
			// Wrapping the markup in one `<body>` element gives the parser a single root even when
			// innerHTML has several top-level nodes.
			builder.append("<body>").append(content).append("</body>");
			
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					// Doctype declarations are rejected. If the parser lacks that feature, it
					// falls back to not expanding entity references.
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					factory.setExpandEntityReferences(false);
				}
				DocumentBuilder documentBuilder = factory.newDocumentBuilder();
				Document document = documentBuilder.parse(new ByteArrayInputStream(builder.toString().getBytes()));
				Element rootEle = document.getDocumentElement();
				NodeList ins = rootEle.getElementsByTagName("ins");
				
				for (int i = 0; i < ins.getLength(); i++) {
					Element insEle = (Element) ins.item(i);
					NodeList iframes = insEle.getElementsByTagName("iframe");
					
					// The first `<ins>` with an iframe ends the scan. Because the script is
					// injected after every finished page, `onDisplayed` can fire once per page
					// that passes this check.
					if (iframes != null && iframes.getLength() > 0) {
						mLoaded.set(true);
						if (listener != null) {
							listener.onDisplayed();
						}
						break;
					}
				}
			} catch (Throwable e) {
				// Markup that is not well-formed XML: look for an iframe inside an <ins> element directly.
				if (Pattern.compile("<ins\\b[^>]*>(?:(?!</ins>).)*<iframe\\b", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(content).find()) {
					// Reached when the pattern finds an `<iframe>` after an `<ins>` opening tag
					// with no `</ins>` between them. For example, `<ins><div><iframe` matches,
					// while `<ins></ins><iframe` does not.
					mLoaded.set(true);
					if (listener != null) {
						listener.onDisplayed();
					}
				}
			}
		}
	}
	
	private final class ContentWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true means the WebView never navigates on its own. Before rendering, the
			// URL is loaded into the same view; afterwards, the navigation is counted as a click
			// and opened externally.
			if (mLoaded.get()) {
				if (listener != null) {
					listener.onClicked();
				}
				UrlOpener.open(context, "", url);
			} else {
				view.loadUrl(url);
			}
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// This runs after every finished page, including redirect targets, so detection is
			// retried on each one.
			view.loadUrl("javascript:window.handler.getContent(document.body.innerHTML);");
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (listener != null) {
				listener.onError(errorCode, description);
			}
		}
	}
}
