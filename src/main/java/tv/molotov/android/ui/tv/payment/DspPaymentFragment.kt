/*
 * Shows a password-confirmation payment screen built from an OfferResponse passed as JSON under
 * the "payment_detail" argument. onCreate parses the offer, turns its interaction into tiles and
 * keeps the first tile's "payment_pay" action. If there are no tiles or no such action, it
 * finishes the host activity instead. onCreateView adds one button per tile, and every button
 * triggers the same password submission. Submitting merges the typed password into the action's
 * payload and posts it to the action's url. On a reply carrying actions, PasswordCallback records
 * the subscription, gives the actions to App and refreshes the user, reporting payment success
 * once that refresh completes.
 */
package tv.molotov.android.ui.tv.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.toButtonList
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.OfferResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ActionSerializer as ActionContextEncoder
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.ApiCallback
import unnamed.CustomButtons as ButtonFactory
import unnamed.R
import unnamed.RefreshCallback
import unnamed.StartupTasks
import unnamed.logWarning
import unnamed.ToastManager.showShortResource

class DspPaymentFragment : Fragment() {

    private lateinit var tvTitle: TextView
    private lateinit var etPassword: EditText
    private lateinit var tvFooter: TextView

    private lateinit var vgButtons: ViewGroup

    /**
     * Filled in onCreate and read in onCreateView, so the view cannot be built before onCreate has
     * run.
     */
    private lateinit var buttons: List<Tile>

    private var offerResponse: OfferResponse? = null
    /**
     * Its url is the payment endpoint and its payload is the base of the request body in
     * sendPassword.
     */
    private lateinit var actionConfirm: Action

    /**
     * Injected through Koin and only used for the user refresh after a successful payment.
     */
    private val viewModel: StartupTasks by inject()

    val layoutId: Int
        get() = R.layout.fragment_dsp_payment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // offerResponse stays nullable, so the tile list, title and footer are all built through
        // safe calls.
        offerResponse = ActionContextEncoder.fromJson(arguments?.getString("payment_detail"), OfferResponse::class.java)
        buttons = offerResponse?.interaction.toButtonList()
        // With no tiles there is nothing to confirm, so the host is closed and actionConfirm is
        // never assigned.
        if (buttons.isEmpty()) {
            activity?.finish()
            return
        }

        // Only the first tile's "payment_pay" action is used. If it is absent, the host activity
        // is closed and onCreate returns here without assigning it.
        actionConfirm = buttons[0].actionMap["payment_pay"] ?: run {
            activity?.finish()
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        tvTitle = view.findViewById(R.id.tv_title)!!
        etPassword = view.findViewById(R.id.et_password)!!
        tvFooter = view.findViewById(R.id.tv_footer)!!
        vgButtons = view.findViewById(R.id.vg_buttons)!!
        etPassword.requestFocus()
        // Clears whatever the layout already placed in the container so only the tile buttons
        // remain.
        vgButtons.removeAllViews()
        for (tile in buttons) {
            val button = ButtonFactory.createForTile(activity, tile)
            // The tile only sets the button's look; with three tiles, all three buttons post to
            // the first tile's "payment_pay" url.
            button.setOnClickListener { submitPassword() }
            vgButtons.addView(button)
        }
        vgButtons.visibility = View.VISIBLE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle.text = offerResponse?.message.build()
        tvFooter.text = offerResponse?.footer.build()
    }

    private fun submitPassword() {
        val password = etPassword.text.toString()
        // Whitespace-only input such as "   " counts as blank and gets a toast and a log line,
        // with no request sent.
        if (password.isBlank()) {
            showShortResource(R.string.error_password_blank)
            logWarning("Payment failed, password is blank")
            return
        }
        sendPassword(password)
    }

    private fun sendPassword(password: String) {
        // Without an attached activity the callback would have no host, so nothing is sent.
        val activity = activity ?: return
        @Suppress("UNCHECKED_CAST")
        val map = (ActionContextEncoder
            .deserialize(
                actionConfirm.payload.toString(),
                object : TypeToken<HashMap<String?, String?>?>() {}.type,
            ) as HashMap<String, String>).apply {
                // Added last, so it overwrites any "password" entry already in the payload; a
                // payload {"a":"1"} becomes {"a":"1","password":"…"}.
                put("password", password)
            }

        // A null call from sendPayment2 means nothing is enqueued.
        ApiCalls.sendPayment2(actionConfirm.url, map)?.enqueue(PasswordCallback(activity, this, TAG))
    }

    /**
     * Keeps the fragment only to reach its viewModel for the refresh.
     */
    private class PasswordCallback(private val activity: FragmentActivity, private val fragment: DspPaymentFragment, tag: String) : ApiCallback<BaseActionResponse>(activity, tag) {

        override fun onSuccessful(actionResponse: BaseActionResponse?) {
            super.onSuccessful(actionResponse)
            // A null body or an empty action list stops here without tracking or refresh.
            val actions = actionResponse?.actions ?: return
            if (actions.isEmpty()) {
                return
            }
            ActionTracker.trackOfferSubscribed()
            App.setActions(activity, actions)
            // Uses the activity captured when the request was sent, not the fragment's current
            // context.
            WsUtilsKotlin.facadeRefreshUserWithCallback(fragment.viewModel, activity, RefreshAfterPayment(activity))
        }

        private class RefreshAfterPayment(private val activity: FragmentActivity) : RefreshCallback() {
            override fun onComplete() {
                super.onComplete()
                // Runs only after the refresh completes, so success is reported after App already
                // holds the new actions.
                App.getCrashReporter().onPaymentSuccess(activity)
            }
        }
    }

    companion object {
        private val TAG = DspPaymentFragment::class.java.simpleName
    }
}
