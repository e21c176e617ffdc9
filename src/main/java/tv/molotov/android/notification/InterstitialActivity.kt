/*
 * Shows a full-screen interstitial described by a JSON string in the intent extra "interstitial".
 * It records a page view, loads a background image and adds one button per link. Each button opens
 * its link's URL through the deep-link helper and closes the screen.
 */
package tv.molotov.android.notification

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import tv.molotov.model.Link
import tv.molotov.model.business.getBackgroundKey
import tv.molotov.model.business.getUrl
import tv.molotov.model.notification.Interstitial
import unnamed.ActionSerializer
import unnamed.ActivityInjector
import unnamed.DeepLinkHelper
import unnamed.ResourceIds
import unnamed.TrackPageTracker
import unnamed.inflate
import unnamed.loadImage

class InterstitialActivity : Activity() {
    companion object {
        private val TAG = InterstitialActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jsonAction = intent.getStringExtra("interstitial")
        val interstitial = ActionSerializer.deserialize(jsonAction, Interstitial::class.java)
        // If deserialization yields no interstitial, the activity closes before any layout is set.
        if (interstitial == null) {
            finish()
            return
        }

        setContentView(R.layout.activity_interstitial)
        ActivityInjector.inject(this)
        TrackPageTracker.trackPage(interstitial.page)
        val imageView = findViewById<ImageView>(ResourceIds.interstitial_background)!!
        // The image URL is looked up with a background key chosen from the base context.
        imageView.loadImage(interstitial.getUrl(getBackgroundKey(baseContext)))

        val buttonContainer = findViewById<LinearLayout>(ResourceIds.interstitial_buttons)!!
        // Null links return from onCreate and leave only the background; an empty list adds no
        // buttons either.
        for (link in interstitial.links ?: return) {
            val button = buttonContainer.inflate(R.layout.interstitial_button) as Button
            button.text = link.label
            button.setOnClickListener { v ->
                onLinkClicked(this@InterstitialActivity, link, this@InterstitialActivity, v)
            }
            buttonContainer.addView(button)
        }
    }

    private fun onLinkClicked(context: InterstitialActivity, link: Link, activity: InterstitialActivity, v: View) {
        DeepLinkHelper.fetchAndOpenDeepLink(context, link.url, null)
        // finish() is called right after the deep-link helper returns, so the interstitial closes
        // on any link tap.
        activity.finish()
    }
}
