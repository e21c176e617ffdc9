/*
 * Shows the onboarding prospect screen. It records a page view, sets the title and two button
 * labels, and keeps the content hidden until the remote image finishes loading or fails. Each
 * button passes the activity to a flow started through the object returned by
 * App.getCrashReporter().
 */
package tv.molotov.android.ui.tv.popup

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import tv.molotov.android.App
import unnamed.ActivityImageValidator
import unnamed.OnboardingTrackPage
import unnamed.R
import unnamed.ResourceIds
import unnamed.TrackPageTracker
import unnamed.loadImage

class ProspectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.prospect)

        // Tracking runs before any view lookup, so the page view is recorded even if a later !!
        // lookup throws.
        TrackPageTracker.track(OnboardingTrackPage.prospect)

        val contentLayout = findViewById<ViewGroup>(ResourceIds.prospectContent)!!
        val primaryButton = findViewById<Button>(ResourceIds.prospectPrimaryButton)!!
        val secondaryButton = findViewById<Button>(ResourceIds.prospectSecondaryButton)!!

        findViewById<TextView>(ResourceIds.prospectTitle)!!.setText(R.string.prospect_title)
        primaryButton.setText(R.string.prospect_primary_label)
        secondaryButton.setText(R.string.prospect_secondary_label)
        // The content is shown once the image has loaded or failed to load
        loadImage(
            findViewById(ResourceIds.prospectImage)!!,
            "http://images.media.example/data/mail/8844_mbo_wydYxE_0_img_prospect.png",
            listener = object : ActivityImageValidator(this@ProspectActivity) {
                // super runs first so ActivityImageValidator's own handling happens before the
                // content is revealed.
                override fun onLoaded(loadedImage: Bitmap) {
                    super.onLoaded(loadedImage)
                    contentLayout.visibility = View.VISIBLE
                }

                // Without this branch, a failed or canceled load would leave the content hidden
                // for good.
                override fun onFailedOrCanceled() {
                    super.onFailedOrCanceled()
                    contentLayout.visibility = View.VISIBLE
                }
            }
        )

        // Function references adapt the private handlers to View.OnClickListener; both ignore the
        // clicked view they receive.
        primaryButton.setOnClickListener(::onPrimaryButtonClick)
        secondaryButton.setOnClickListener(::onSecondaryButtonClick)
    }

    private fun onPrimaryButtonClick(v: View) {
        launchPrimaryFlow()
    }

    private fun onSecondaryButtonClick(v: View) {
        launchSecondaryFlow()
    }

    /**
     * This only starts the flow with this activity as context; nothing here finishes the activity.
     */
    protected fun launchPrimaryFlow() {
        App.getCrashReporter().startPrimaryAction(this)
    }

    protected fun launchSecondaryFlow() {
        App.getCrashReporter().startSecondaryAction(this)
    }

    companion object
}
