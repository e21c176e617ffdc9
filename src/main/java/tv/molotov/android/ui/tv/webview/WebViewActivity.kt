/*
 * Loads the URL from the "url" intent extra into a WebView. Before loading, it clears the cache
 * and installs a client that receives the progress view, the environment's auth user and password,
 * and a trust manager from the component scope. Back steps through the web history before it
 * leaves the activity. The WebView is paused, resumed and destroyed along with the activity.
 */
package tv.molotov.android.ui.tv.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import javax.net.ssl.X509TrustManager
import tv.molotov.androidcore.AppInfos
import unnamed.AppWebViewClient
import unnamed.ColorIds
import unnamed.ComponentScopes
import org.koin.core.component.KoinComponent
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.ResourceIds
import unnamed.WebViewManager

/**
 * An activity embedding a WebView
 */
class WebViewActivity : AppCompatActivity(), KoinComponent {
    /**
     * Both dependencies are resolved from this activity's scope on first use and then kept.
     */
    private val appInfos: AppInfos by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ComponentScopes.scopeOf(this).get(AppInfos::class, null, null)
    }
    private val trustManager: X509TrustManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ComponentScopes.scopeOf(this).get(X509TrustManager::class, null, null)
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_webview)

        webView = findViewById(ResourceIds.activity_webview)

        // The cache is cleared before any page loads, so the first request does not reuse earlier
        // content.
        WebViewManager.clearCache(webView)
        val progress = findViewById<View>(android.R.id.progress)
        webView.webViewClient = AppWebViewClient(webView,
            progress,
            appInfos.environment.authUser(),
            appInfos.environment.authPassword(),
            trustManager)
        webView.setBackgroundColor(this.resources.getColor(ColorIds.keyline))

        val url = intent.getStringExtra("url")
        Logger.log("Load URL '$url'")

        // A missing "url" extra throws here, after "null" has already been logged.
        webView.loadUrl(url!!, WebViewManager.getHeaders(this, appInfos))
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The WebView pauses before the activity does and resumes after it.
     */
    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the superclass teardown.
        webView.destroy()
        super.onDestroy()
    }
}
