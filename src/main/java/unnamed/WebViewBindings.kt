package unnamed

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
        addJavascriptInterface(uim ?: return, "Android")
    }

    @JvmStatic
    fun WebSettings.configureWebSettings() {
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        javaScriptEnabled = true
        domStorageEnabled = true
        databaseEnabled = true
    }
}
