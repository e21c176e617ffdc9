package unnamed

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

/** The web view screen's bindings: its page's script bridge and the page load. */
object WebViewBindingAdapters {

    /** The page posts its actions (JSON) or its cancel to the state's listeners, as "Android". */
    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    @JvmStatic
    fun setWebViewState(webView: WebView, state: WebViewState?) {
        state ?: return
        webView.addJavascriptInterface(PageBridge(state), "Android")
    }

    /** Loads the url with its headers through the given client; nothing without a url. */
    @JvmStatic
    fun loadUrl(webView: WebView, url: String?, headers: Map<String, String>?, client: WebViewClient?) {
        url ?: return
        client?.let { webView.webViewClient = it }
        webView.loadUrl(url, headers.orEmpty())
    }

    private class PageBridge(private val state: WebViewState) {
        @JavascriptInterface
        fun postSubscriptionAction(actionsJson: String) = state.onPageActionListener(actionsJson)

        @JavascriptInterface
        fun cancel() = state.onCancelAction()
    }
}
