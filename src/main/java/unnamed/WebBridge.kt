package unnamed

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The payment web view's client: it tells the view model when a page of the payment site
 * ([baseUrl], which calls the API at [apiBaseUrl]) starts and ends loading, for its spinner.
 */
class WebBridge(
    val baseUrl: String,
    val apiBaseUrl: String,
    private val notifyOnLoading: () -> Unit,
    private val notifyOnLoadComplete: () -> Unit
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        notifyOnLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        notifyOnLoadComplete()
    }
}
