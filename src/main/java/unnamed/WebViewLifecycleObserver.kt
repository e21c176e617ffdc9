/*
 * Ties a WebView to a lifecycle: ON_PAUSE and ON_RESUME pause and resume it, and ON_DESTROY
 * destroys it.
 */
package unnamed

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Observe lifecycle events to manage states of the WebView.
 */
class WebViewLifecycleObserver(private val webView: WebView) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyWebView() {
        // A destroyed WebView cannot be used again; ON_DESTROY is the last event this observer
        // receives.
        webView.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseWebView() {
        webView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeWebView() {
        webView.onResume()
    }
}
