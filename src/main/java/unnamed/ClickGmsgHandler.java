/*
 * Handles a click message from a web view host. It passes the message map and the stored web view
 * to GmsgUtils.setWebView, then reads the target URL from key "u". It builds the click URL
 * asynchronously and hands the result to a ResponseCallback that runs on Environment2.primary.
 */
package unnamed;

import java.util.Map;

/**
 * Handles click GMSG messages.
 */
public final class ClickGmsgHandler implements EventListener {
    // Dependencies
    public final WebView2 webView;
    public final Handler3 gmsgHandler;
    public final Tracker2 clickTracker;
    public final Navigator2 navigator;

    public ClickGmsgHandler(WebView2 webView, Handler3 gmsgHandler, Tracker2 clickTracker, Navigator2 navigator) {
        this.webView = webView;
        this.gmsgHandler = gmsgHandler;
        this.clickTracker = clickTracker;
        this.navigator = navigator;
    }

    @Override
    public final void handle(Object obj, Map map) {
        WebView2 webView1 = this.webView;
        WebViewHost webViewHost = (WebViewHost) obj;
        GmsgUtils.setWebView(map, webView1);
        String str = (String) map.get("u");
        // A message without a URL is logged and dropped, and no callback is scheduled.
        if (str == null) {
            AndroidLogger.error("URL missing from click GMSG.");
            return;
        }
        Futures.addCallback(GmsgUtils.buildClickUrl(webViewHost, str), new ResponseCallback(webViewHost, this.gmsgHandler, this.clickTracker, this.navigator), Environment2.primary);
    }
}
