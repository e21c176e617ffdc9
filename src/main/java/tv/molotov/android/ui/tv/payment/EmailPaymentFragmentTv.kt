/*
 * Shows a TV payment page for an offer and then polls the server for actions until some arrive or
 * a timeout ends. The offer URL comes from the fragment arguments through PageDescriptorExtras,
 * and onCreateView binds the views before requesting the offer. The offer response fills the texts
 * and side panel, handles an optional mailing action, and starts a CountDownTimer. Each tick
 * requests actions from the polling URL through MailingCallback. A non-empty list stops the timer,
 * tracks the subscription, stores the actions and refreshes the user before reporting payment
 * success. If the timer finishes first, a dialog lets the user keep waiting, which restarts the
 * timer, or finish the activity.
 */
package tv.molotov.android.ui.tv.payment

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.R
import tv.molotov.android.layout.PaymentSidePanelView
import tv.molotov.android.tech.external.retrofit.SafeResponseCallback
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.model.action.Action
import tv.molotov.model.business.build
import tv.molotov.model.handle
import tv.molotov.network.api.ApiCalls
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.OfferResponse
import tv.molotov.model.response.Polling
import unnamed.AnalyticsTracker
import unnamed.ArrayUtils
import unnamed.PageDescriptor
import unnamed.PageDescriptorExtras
import unnamed.TrackPageTracker as PageTracker
import unnamed.SimpleCallback
import unnamed.StartupTasks
import unnamed.TrackPages
import unnamed.loadImage

class EmailPaymentFragmentTv : Fragment() {

    private lateinit var tvMessage: TextView
    private lateinit var ivDevices: ImageView
    private lateinit var sidePanelView: PaymentSidePanelView

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var footerView: TextView? = null

    private var pollingTimer: CountDownTimer? = null
    /**
     * Stays null when the fragment has no arguments, in which case loadOffer receives a null URL.
     */
    private var parameters: PageDescriptor? = null

    /**
     * Injected lazily through Koin, and passed to the user refresh once actions arrive.
     */
    private val paymentRepository : StartupTasks by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parameters = arguments?.let {
            PageDescriptorExtras.fromBundle(it, App.getAppCache())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_email_payment_tv, container, false) as ViewGroup

        // The page is tracked every time the view is created, not only once per fragment.
        PageTracker.trackPage(PAGE)
        bindViews(rootView)

        loadOffer(parameters?.url)

        return rootView
    }

    override fun onDestroyView() {
        // Polling starts again when the view is recreated and the offer is reloaded.
        pollingTimer?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The polling timer is also cancelled when the fragment is destroyed.
        pollingTimer?.cancel()
        super.onDestroy()
    }

    /**
     * startPolling replaces any running timer, and the mailing action, when present, is handled
     * immediately after the offer is shown.
     */
    private fun bindOffer(response: OfferResponse) {
        response.run {
            titleView?.text = title.build()
            subtitleView?.text = subtitle.build()
            footerView?.text = footer.build()

            sidePanelView.setOffer(this)

            tvMessage.text = message.build()

            startPolling(polling)
            handleMailingAction(mailingAction)
        }
    }

    /**
     * start restarts the same timer from its full duration, so choosing to stay waits another
     * whole timeout.
     */
    private fun onStayClicked(dialog: DialogInterface, i: Int) {
        pollingTimer?.start()
    }

    private fun onExitClicked(activity: FragmentActivity, dialog: DialogInterface, i: Int) {
        activity.finish()
    }

    /**
     * A missing mailing action is simply skipped.
     */
    private fun handleMailingAction(action: Action?) {
        if (action == null) {
            return
        }

        action.handle()
    }

    private fun getPaymentService(): StartupTasks {
        return paymentRepository
    }

    private fun bindViews(rootView: ViewGroup) {
        titleView = rootView.findViewById(R.id.tv_payment_title)
        footerView = rootView.findViewById(R.id.tv_payment_footer)
        subtitleView = rootView.findViewById(R.id.tv_payment_subtitle)

        tvMessage = rootView.findViewById(R.id.tv_payment_message)!!
        ivDevices = rootView.findViewById(R.id.iv_payment_devices)!!
        sidePanelView = rootView.findViewById(R.id.payment_side_panel)!!

        ivDevices.loadImage("https://cdn.example/data/marketing/paiement_step1_devices.png")
    }

    /**
     * No request is made while the fragment is detached from an activity.
     */
    private fun requestMailingAction(url: String?) {
        val activity = activity ?: return

        val call = ApiCalls.getActions2(url)
        call?.enqueue(MailingCallback(activity, this, TAG))
    }

    /**
     * A null offer body leaves the page unbound and starts no polling.
     */
    private fun loadOffer(url: String?) {
        val call1 = ApiCalls.getProductReinsurance2(url)

        call1?.enqueue(object : SafeResponseCallback<OfferResponse>(activity, TAG) {
            override fun onSuccessful(response: OfferResponse?) {
                super.onSuccessful(response)

                if (response == null) {
                    return
                }

                bindOffer(response)
            }
        })

    }

    /**
     * The positive button keeps waiting and the negative one finishes the activity.
     */
    private fun showExitDialog() {
        val activity = activity ?: return

        val yesListener = DialogInterface.OnClickListener { dialog, i -> onStayClicked(dialog, i) }
        val noListener = DialogInterface.OnClickListener { dialog, i -> onExitClicked(activity, dialog, i) }

        App.getCrashReporter().showConfirmDialog(activity, getString(R.string.payment_timeout_title), getString(R.string.payment_timeout_message),
                getString(android.R.string.yes), yesListener, getString(R.string.payment_quit), noListener)
    }

    /**
     * With no polling data the method returns before cancelling, so any timer already running
     * keeps going.
     */
    private fun startPolling(polling: Polling?) {
        if (polling == null) {
            return
        }

        pollingTimer?.cancel()

        // The server gives seconds; for example, a timeout of 600 and a refresh of 5 give a 600000
        // ms timer that ticks every 5000 ms, which is about 120 action requests.
        val total = polling.timeout * 1000L
        val refresh = polling.refresh * 1000L

        pollingTimer = object : CountDownTimer(total, refresh) {
            override fun onFinish() {
                pollingTimer?.cancel()
                showExitDialog()
            }

            override fun onTick(millisUntilFinished: Long) {
                requestMailingAction(polling.url)
            }
        }.start()
    }

    /**
     * Holds the fragment so it can stop that fragment's timer and reach its injected service.
     */
    private class MailingCallback constructor(private val activity: FragmentActivity,
                                              private val fragment: EmailPaymentFragmentTv,
                                              TAG: String) : SafeResponseCallback<BaseActionResponse>(activity, TAG) {

        override fun onSuccessful(response: BaseActionResponse?) {
            super.onSuccessful(response)

            // A null or empty action list changes nothing, so polling continues until the timer
            // ends.
            if (response != null && !ArrayUtils.isEmpty(response.actions)) {
                fragment.pollingTimer?.cancel()
                AnalyticsTracker.trackOfferSubscribed()
                App.setActions(activity, response.actions)

                // The user is refreshed before navigation.
                WsUtilsKotlin.facadeRefreshUserWithCallback(fragment.getPaymentService(), activity,
                        MailingCallback.FinishCallback(activity))
            }
        }

        /**
         * Reports payment success only once the user refresh succeeds; a failure has no visible
         * effect.
         */
        private class FinishCallback(private val activity: FragmentActivity) : SimpleCallback() {

            override fun onSuccess() {
                App.getCrashReporter().onPaymentSuccess(activity)
            }

            override fun onFailure() {
            }
        }
    }

    companion object {

        /**
         * Passed to every SafeResponseCallback created here.
         */
        private val TAG = EmailPaymentFragmentTv::class.java.simpleName
        private val PAGE = TrackPages.PAYMENT_EMAIL
    }
}
