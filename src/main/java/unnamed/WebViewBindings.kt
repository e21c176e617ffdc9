package unnamed

import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.BindingAdapter

object WebViewBindings {
    @JvmStatic
    @BindingAdapter("url", "headers", "webViewClient", requireAll = true)
    fun WebView.loadUrlWithHeaders(url: String?, headers: Map<String, String>?, client: WebViewClient?) {
        // The page's state is null until the view model has it: nothing to load yet.
        if (url == null || headers == null || client == null) return
        settings.configureWebSettings()
        loadUrl(url, headers)
        webViewClient = client
    }

    @JvmStatic
    @BindingAdapter("app:uim")
    fun WebView.addJavascriptBridge(uim: Any?) {
        val page = uim as? PaymentPageUiState ?: return
        addJavascriptInterface(PageBridge(page), "Android")
    }

    /** The payment page's calls back to the app: its actions (JSON) or its close. */
    private class PageBridge(private val page: PaymentPageUiState) {
        @JavascriptInterface
        fun postSubscriptionAction(actionsJson: String) = page.notifyPostActionFromPage(actionsJson)

        @JavascriptInterface
        fun cancel() = page.notifyCloseFromPage()
    }

    @JvmStatic
    fun WebSettings.configureWebSettings() {
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        javaScriptEnabled = true
        domStorageEnabled = true
        databaseEnabled = true
    }
}
