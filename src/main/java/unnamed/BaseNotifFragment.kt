/*
 * Shows a full-screen notification. The base interstitial drives the display, and this subclass
 * fills the title, subtitle and footer from HTML, loads a background image and handles back and
 * home navigation. The views are looked up in onViewCreated, so showInterstitial depends on that
 * having run first. Back cannot dismiss a blocking notification; it closes the task's activities
 * instead.
 */
package unnamed

import android.text.Html
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import tv.molotov.android.notification.BackPressAware
import tv.molotov.android.notification.NotifParams
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.getUrlLarge

open class BaseNotifFragment : BaseInterstitialFragment(), BackPressAware {

    protected var tvTitle: TextView? = null
        private set

    protected lateinit var tvSubtitle: TextView

    protected var tvDescription: TextView? = null
        private set

    protected lateinit var tvFooter: TextView

    private var toolbar: Toolbar? = null

    protected var backgroundImage: ImageView? = null
        private set

    protected var actionBar: ActionBar? = null
        private set

    override fun showInterstitial(notifParams: NotifParams) {
        super.showInterstitial(notifParams)

        val imageBundle = notifParams.imageBundle
        val background = imageBundle?.getUrlLarge("background")
        // The title uses a safe call because its view may be missing from the layout, while
        // subtitle and footer are lateinit and must already be bound.
        tvTitle?.setSpannedTextOrGone(Html.fromHtml(notifParams.title))
        tvSubtitle.setSpannedTextOrGone(Html.fromHtml(notifParams.message))

        // Footer
        tvFooter.setSpannedTextOrGone(Html.fromHtml(notifParams.footer))

        // If the background load fails or is cancelled, the image view is hidden instead of
        // staying visible.
        backgroundImage?.let { image -> loadImage(image, background, object : ImageLoadCallback() {
            override fun onFailedOrCanceled() {
                super.onFailedOrCanceled()
                backgroundImage?.visibility = View.GONE
            }
        }) }
    }

    override fun onBackPressed(): Boolean {
        // A blocking notification consumes back, shows a toast and finishes every activity in the
        // task's affinity; returning false otherwise lets normal back handling continue.
        if (notifParams.blocking) {
            ToastManager.showShortResource(R.string.notif_blocking_back_pressed)
            activity?.finishAffinity()
            return true
        }

        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With no attached activity the event goes to the superclass, and the toolbar home button
        // is routed to the activity's back handling.
        val act = activity ?: return super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            act.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Override to customize the layout
    override val layoutRes: Int
        get() = if (HardwareUtils.isTv(activity!!)) R.layout.notif_fragment_tv else R.layout.notif_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvTitle = view.findViewById(R.id.notifTitle)
        // Subtitle and footer are required, so !! fails fast if the layout lacks them; the other
        // views may be absent.
        tvSubtitle = view.findViewById(R.id.notifSubtitle)!!
        tvDescription = view.findViewById(R.id.notifDescription)
        tvFooter = view.findViewById(R.id.notifFooter)!!
        toolbar = view.findViewById(R.id.notifToolbar)
        backgroundImage = view.findViewById(R.id.notifBackground)
        actionBar = setupToolbar(activity as AppCompatActivity?, toolbar)

        // Called last so the base class runs after every view field and the action bar are
        // assigned.
        super.onViewCreated(view, savedInstanceState)
    }
}
