package unnamed

import android.webkit.WebSettings
import android.webkit.WebView

import androidx.databinding.BindingAdapter

object WebViewBindings {
    @JvmStatic
    @BindingAdapter("url", "headers", "webViewClient", requireAll = true)
    fun WebView.loadUrlWithHeaders(url: String, headers: Map<String, String>, client: fj6) {
        settings.configureWebSettings()
        loadUrl(url, headers)
        webViewClient = client
    }

    @JvmStatic
    @BindingAdapter("app:uim")
    fun WebView.addJavascriptBridge(uim: yi6) {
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
