/*
 * Hosts a WebView that loads the "url" intent extra with headers from WebViewHelper. A
 * MolotovWebViewClient gets the progress bar, the environment's HTTP auth credentials and the
 * injected trust manager. Page scripts call back through the JavaScript object "Android": both
 * posted methods parse a JSON list of actions, drop "close" ones, store the rest with
 * App.setActions and restart home. Back and the toolbar home item step back through the WebView
 * history before leaving, and pause, resume and destroy are forwarded to the WebView.
 */
package tv.molotov.android.ui.mobile.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.gson.reflect.TypeToken
import javax.net.ssl.X509TrustManager
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import tv.molotov.android.App
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.action.Action
import unnamed.ActionBarHelper
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.ActivityInjector
import unnamed.Ids
import unnamed.JsonSerializer
import unnamed.LayoutResIds
import unnamed.Logger as Logger2
import unnamed.MolotovWebViewClient
import unnamed.WebViewHelper

/**
 * Activity displayed to display a WebView
 */
class WebViewActivity : AppCompatActivity(), KoinComponent {

    val trustManager: X509TrustManager by inject()
    private val appInfos: AppInfos by inject()
    private lateinit var webView: WebView

    fun setupToolbar(): Toolbar {
        val toolbar = findViewById<Toolbar>(Ids.toolbar)

        val intent = intent
        // Without a "title" extra, the toolbar uses the activity's own title.
        if (intent.hasExtra("title")) {
            toolbar.title = intent.getStringExtra("title")
        } else {
            toolbar.title = title
        }

        ActionBarHelper.attach(this, toolbar)
        return toolbar
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResIds.activity_web_view)
        ActivityInjector.inject(this)
        setupToolbar()

        webView = findViewById(Ids.web_view)
        WebViewHelper.configure(webView)

        val bar = findViewById<View>(android.R.id.progress)
        with(appInfos.environment) {
            webView.webViewClient = MolotovWebViewClient(
                webView, bar, httpAuthUsername(), httpAuthPassword(), trustManager
            )
        }
        // Exposes this activity's @JavascriptInterface methods to scripts as window.Android. It is
        // added before loadUrl so that the first page can already use it.
        webView.addJavascriptInterface(this, "Android")

        val url = intent.getStringExtra("url")
        Logger2.debug("Load URL '$url'")
        // A missing "url" extra throws here, during onCreate.
        webView.loadUrl(url!!, WebViewHelper.headers(this, appInfos))
        webView.setDownloadListener { downloadUrl, _, _, _, _ ->
            onDownloadRequested(downloadUrl)
        }
    }

    private fun onDownloadRequested(downloadUrl: String) {
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL instead of being
        // fetched by the WebView.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(downloadUrl)
        startActivity(intent)
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    @JavascriptInterface
    fun postWebViewAction(actionsJson: String) {
        try {
            restartHomeWithActions(actionsJson)
        } catch (t: Throwable) {
            Logger2.error(t, TAG, "Error while deserializing list of actions")
        }
    }

    @JavascriptInterface
    fun postSubscriptionAction(actionsJson: String) {
        try {
            // Tracking happens before parsing, so the subscription is counted even when the JSON
            // then fails.
            ActionTracker.trackOfferSubscribed()
            restartHomeWithActions(actionsJson)
        } catch (t: Throwable) {
            Logger2.error(t, TAG, "Error while deserializing list of actions")
        }
    }

    private fun restartHomeWithActions(actionsJson: String) {
        // TypeToken keeps the generic ArrayList<Action> type, so the deserializer knows the
        // element type.
        val listType = object : TypeToken<ArrayList<Action>>() {}.type
        val actions: List<Action> = JsonSerializer.deserialize(actionsJson, listType)
        // "close" actions are dropped before restarting the home screen
        val filteredActions = actions.filterNotTo(ArrayList()) { it.type == "close" }
        App.setActions(this@WebViewActivity, filteredActions)
        App.crashReporter.restartHome(this@WebViewActivity)
    }

    companion object {
        private val TAG = WebViewActivity::class.java.simpleName
    }
}
