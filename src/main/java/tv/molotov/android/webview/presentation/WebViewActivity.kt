/*
 * Activity that hosts WebViewFragment for a URL and an optional title, passed as intent extras by
 * createIntent. onCreate inflates the layout, runs injection, locks phones to portrait and adds
 * the fragment only on first creation.
 */
package tv.molotov.android.webview.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import org.koin.android.ext.android.get

import tv.molotov.android.webview.R
import tv.molotov.androidcore.AppInfos

import unnamed.ActivityInjector

class WebViewActivity : AppCompatActivity() {

    /**
     * Throws if the intent has no url extra, so start this activity through createIntent.
     */
    private val url by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        intent.getStringExtra(EXTRA_URL)!!
    }

    private val title by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        intent.getStringExtra(EXTRA_TITLE)
    }

    private val appInfos: AppInfos by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)

        ActivityInjector.inject(this)
        // appInfos is resolved from Koin on this first access.
        if (appInfos.deviceInfos.isPhone) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Only on first creation; a recreated activity keeps its restored fragment in the
        // container.
        if (savedInstanceState == null) {
            // replace removes any fragment already in the container before adding this one.
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                WebViewFragment.newInstance(title, url)
            ).commit()
        }
    }

    companion object {

        /**
         * Return an intent to open custom web view activity with the given [url] and an optional [title].
         */
        fun createIntent(context: Context, url: String, title: String?): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }

        /**
         * These are intent extra keys; the fragment reads its arguments under its own, different
         * keys set by newInstance.
         */
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"
    }
}
