/*
 * Links a single WebView to an Android lifecycle by forwarding resume, pause and destroy events to
 * it. It must be registered with a Lifecycle through addObserver to receive those events.
 */
package tv.molotov.payment.client

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Manages web view with Android lifecycle
 */
internal class WebViewLifecycleObserver(private val webView: WebView) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeWebView() {
        // Lets the WebView resume the work that onPause suspended.
        webView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseWebView() {
        webView.onPause()
    }

    /**
     * Destroy is final: once ON_DESTROY fires, the WebView held here can no longer be used.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyWebView() {
        webView.destroy()
    }
}
