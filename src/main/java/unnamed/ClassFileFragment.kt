/*
 * Shows a payment offer screen and polls for its outcome. On view creation the fragment reads a
 * page state from its arguments, loads the offer from that state's URL and binds the returned
 * texts and the side panel. The offer's polling settings drive a countdown timer whose ticks each
 * request actions from the polling URL through ActionCallback. When the timer runs out, a dialog
 * lets the user restart the same timer or finish the activity. The timer is replaced on each new
 * polling setup and cancelled in onDestroy.
 */
package unnamed

import android.content.DialogInterface
import android.os.CountDownTimer as PollingTimer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import tv.molotov.android.App
import tv.molotov.android.layout.PaymentSidePanelView
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.model.action.Action
import tv.molotov.model.business.build
import tv.molotov.model.handle
import tv.molotov.model.response.OfferResponse
import tv.molotov.model.response.Polling
import tv.molotov.network.api.ApiCalls

class ClassFileFragment : Fragment() {
    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var tvFooter: TextView? = null
    private lateinit var tvMessage: TextView
    private lateinit var ivDevices: ImageView
    private lateinit var sidePanelView: PaymentSidePanelView
    /**
     * Holds the current polling timer: startPolling cancels any previous one before replacing it,
     * and onStayClicked restarts it from its full timeout.
     */
    private var countDownTimer: PollingTimer? = null
    private var offerParams: ActionPageState? = null

    /**
     * Resolved lazily on first access, which happens when ActionCallback refreshes the user.
     */
    internal val viewModel: StartupTasks by kotlin.lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        StartupTasksProvider(this, null, null)
    )

    private fun bindOffer(offerResponse: OfferResponse) {
        tvTitle?.text = offerResponse.title.build()
        tvSubtitle?.text = offerResponse.subtitle.build()
        tvFooter?.text = offerResponse.footer.build()
        sidePanelView.setOffer(offerResponse)
        tvMessage.text = offerResponse.message.build()
        // Polling starts only after the offer texts are bound, and a null polling block leaves no
        // timer running.
        startPolling(offerResponse.polling)
        handleMailingAction(offerResponse.mailingAction)
    }

    private fun bindViews(view: ViewGroup) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvFooter = view.findViewById(R.id.tv_footer)
        tvSubtitle = view.findViewById(R.id.tv_subtitle)
        // These non-null asserts throw if the layout lacks these views, while title, subtitle and
        // footer stay optional.
        tvMessage = view.findViewById<TextView>(R.id.tv_message)!!
        ivDevices = view.findViewById<ImageView>(R.id.iv_banner_device)!!
        sidePanelView = view.findViewById<PaymentSidePanelView>(R.id.panel)!!
        loadImage(ivDevices, "https://images.video-platform.example/data/marketing/paiement_step1_devices.png")
    }

    private fun performAction(url: String?) {
        // Skips the request when the fragment is no longer attached to an activity.
        val activity = activity ?: return
        ApiCalls.getActions2(url)?.enqueue(ActionCallback(activity, this, TAG))
    }

    private fun loadOffer(url: String?) {
        ApiCalls.getProductReinsurance2(url)?.enqueue(object :
            ApiCallback<OfferResponse>(activity, TAG) {
            override fun onSuccessful(body: OfferResponse?) {
                super.onSuccessful(body)
                body ?: return

                bindOffer(body)
            }
        })
    }

    private fun handleMailingAction(action: Action?) {
        action ?: return
        action.handle()
    }

    private fun showExitDialog() {
        activity?.let {
            val positiveCallback = DialogInterface.OnClickListener { _, _ ->
                onStayClicked()
            }

            val neutralCallback = DialogInterface.OnClickListener { _, _ ->
                onLeaveClicked(it)
            }
            NotifDialogs.showDialog(
                it,
                getString(R.string.polling_timeout_title),
                getString(R.string.polling_timeout_message),
                getString(android.R.string.yes),
                positiveCallback,
                getString(R.string.polling_timeout_leave),
                neutralCallback
            )
        }
    }

    private fun onStayClicked() {
        // CountDownTimer.start restarts the countdown from the full timeout, so polling resumes
        // for another whole period.
        countDownTimer?.start()
    }

    private fun onLeaveClicked(activity: FragmentActivity) {
        activity.finish()
    }

    private fun startPolling(polling: Polling?) {
        polling ?: return

        countDownTimer?.cancel()

        // Timeout and refresh are turned into milliseconds. For example, timeout 300 and refresh 5
        // give a 300000 ms countdown ticking about every 5000 ms, and each tick issues one action
        // request.
        val timeout = polling.timeout * 1000L
        val period = polling.refresh * 1000L
        countDownTimer = object : PollingTimer(timeout, period) {
            override fun onFinish() {
                countDownTimer?.cancel()
                showExitDialog()
            }

            override fun onTick(millisUntilFinished: Long) {
                performAction(polling.url)
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        offerParams = arguments?.let { BundleUtils.getPageState(it, App.getAppCache()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_payment_offer, container, false) as ViewGroup
        TrackPageTracker.trackPage(PAGE)
        bindViews(view)

        offerParams?.url.let {
            loadOffer(it)
        }

        return view
    }

    override fun onDestroy() {
        // Cancelling stops further ticks, so no action request or exit dialog fires after the
        // fragment is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        private val TAG = ClassFileFragment::class.java.simpleName
        private val PAGE = OnboardingTrackPage.paymentEmail
    }
}
