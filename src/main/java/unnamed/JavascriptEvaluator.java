/*
 * Runnable that evaluates the stored script in the view that WebViewRegistry returns for the
 * bridge's webView. It passes no result callback, so the result is discarded.
 */
package unnamed;

public final class JavascriptEvaluator implements Runnable {
    public final WebBridge bridge;
    public final String script;

    public JavascriptEvaluator(WebBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public final void run() {
        WebBridge webBridge = this.bridge;
        String js = this.script;
        WebViewRegistry.get(webBridge.webView).evaluateJavascript(js, null);
    }
}
