/*
 * Shows an interstitial notification. showInterstitial records a page view, stores the params,
 * fills the title, subtitle, description and footer from HTML strings, sets the background image
 * and adds the buttons. The layout depends on whether the device is a TV.
 */
package unnamed

import android.text.Html
import tv.molotov.android.notification.Dismissible
import tv.molotov.android.notification.NotifParams
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.tracking.TrackPage

open class InterstitialFragment3 : BaseNotifFragment(), Dismissible {

    companion object {
        private val TAG = InterstitialFragment3::class.java.simpleName
    }

    /**
     * context!! throws if this is called while no context is attached.
     */
    override fun getLayoutRes(): Int =
        if (HardwareUtils.isTv(context!!)) LayoutIds.layoutTv else LayoutIds.layoutPhone

    override fun showInterstitial(notifParams: NotifParams) {
        trackPage(TrackPage("interstitial", notifParams.metadata))
        setNotifParams(notifParams)

        // The title goes to both the action bar and tvTitle, and the null-safe calls skip
        // whichever of them is null.
        actionBar?.title = Html.fromHtml(notifParams.title)
        tvTitle?.setSpannedTextOrGone(Html.fromHtml(notifParams.title))

        tvSubtitle.setSpannedTextOrGone(Html.fromHtml(notifParams.subtitle))
        tvDescription?.setSpannedTextOrGone(Html.fromHtml(notifParams.message))

        tvFooter.setSpannedTextOrGone(Html.fromHtml(notifParams.footer))

        backgroundImage.setImageResource(notifParams.imageResId)
        addButtons(notifParams, TAG)
    }
}
