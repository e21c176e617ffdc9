package unnamed

import android.graphics.Bitmap
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class BasicAuthWebViewClient(private val authHost: String?, private val user: String, private val password: String,
                             private val onPageStarted: () -> Unit,
                             private val onPageFinished: () -> Unit) : WebViewClient() {

    /**
     * Super runs first, so the callback fires after default handling.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageFinished.invoke()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStarted.invoke()
    }

    /**
     * Answers an HTTP auth request with the credentials only for their own host; any other host
     * gets the default handling, which cancels the request.
     */
    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {
        if (host != null && host == authHost) {
            handler.proceed(user, password)
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }
}
