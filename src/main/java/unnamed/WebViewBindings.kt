package unnamed

import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.BindingAdapter

object WebViewBindings {
    @JvmStatic
    @BindingAdapter("url", "headers", "webViewClient", requireAll = true)
    fun WebView.loadUrlWithHeaders(url: String, headers: Map<String, String>, client: WebViewClient) {
        settings.configureWebSettings()
        loadUrl(url, headers)
        webViewClient = client
    }

    @JvmStatic
    @BindingAdapter("app:uim")
    fun WebView.addJavascriptBridge(uim: Any) {
        addJavascriptInterface(uim, "Android")
    }

    @JvmStatic
    fun WebSettings.configureWebSettings() {
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        javaScriptEnabled = true
        domStorageEnabled = true
        databaseEnabled = true
    }
}
