/*
 * Shows a full-screen interstitial whose content arrives as a JSON string extra named
 * "interstitial" on the host activity's intent. onCreateView inflates the layout and binds the
 * image and button container, and onViewCreated then deserializes the extra into NotifParams and
 * passes it to showInterstitial. That call records a page view, loads the large "logo" image and
 * adds the buttons. Dismissing the fragment finishes the whole host activity rather than only
 * removing the fragment.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import tv.molotov.android.notification.Dismissible
import tv.molotov.android.notification.NotifParams
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.getUrlLarge
import tv.molotov.model.tracking.TrackPage

open class BaseInterstitialFragment : Fragment(), Dismissible {
    protected lateinit var ivImage: ImageView
    protected lateinit var vgButtons: LinearLayout
    protected lateinit var notifParams: NotifParams

    /**
     * Evaluated on every read, so the fragment must be attached when the layout is chosen; with no
     * context the !! throws.
     */
    open val layoutRes: Int
        get() = if (HardwareUtils.isTv(context!!)) {
            R.layout.f_tv_interstitial
        } else {
            R.layout.f_interstitial
        }

    /**
     * Adds one view per entry of notifParams.buttons to vgButtons, in list order. A null entry
     * throws at bind. Every click goes through DismissClickListener with this fragment, which ties
     * button presses to dismiss().
     */
    open fun addButtons(notifParams: NotifParams, tag: String) {
        for (dText in notifParams.buttons) {
            val button = CustomButtons.fromData(activity, dText)
            button.bind(dText!!)
            button.setOnClickListener(NotificationDialog.DismissClickListener(this, dText, tag))
            vgButtons.addView(button)
        }
    }

    override fun dismiss() {
        activity?.finish()
    }

    /**
     * Relies on ivImage and vgButtons already being bound, so it must run after onCreateView, as
     * onViewCreated ensures.
     */
    open fun showInterstitial(notifParams: NotifParams) {
        this.notifParams = notifParams
        TrackPageTracker.trackPage(TrackPage("interstitial", notifParams.metadata))
        val urlLogo = notifParams.imageBundle.getUrlLarge("logo")
        loadImage(ivImage, urlLogo)
        addButtons(notifParams, TAG)
    }

    /**
     * Only phones are locked to sensor portrait; other devices keep their current orientation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(layoutRes, container, false).also {
        if (HardwareUtils.isPhone(context!!)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        vgButtons = it.findViewById(R.id.ll_buttons)!!
        ivImage = it.findViewById(R.id.iv_image)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val json = activity?.intent?.getStringExtra("interstitial")
        // If deserialize yields null, for example when the extra is absent, this !! throws and no
        // interstitial is shown.
        val notifParams = ActionSerializer.deserialize(json, NotifParams::class.java)!!
        showInterstitial(notifParams)
    }

    companion object {
        private val TAG: String = BaseInterstitialFragment::class.java.simpleName
    }
}
