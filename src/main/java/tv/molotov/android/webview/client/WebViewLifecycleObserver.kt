/*
 * Ties a WebView to a lifecycle it observes: ON_PAUSE and ON_RESUME pause and resume it, and
 * ON_DESTROY destroys it.
 */
package tv.molotov.android.webview.client

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class WebViewLifecycleObserver(private val webView: WebView) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("unused")
    fun destroyWebView() {
        // After destroy() the WebView cannot be used again.
        webView.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Suppress("unused")
    fun pauseWebView() {
        webView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Suppress("unused")
    fun resumeWebView() {
        webView.onResume()
    }
}
