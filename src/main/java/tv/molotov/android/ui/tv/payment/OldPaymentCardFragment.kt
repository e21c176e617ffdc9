/*
 * Shows a stored-card payment screen where the user either confirms the payment with a password or
 * asks to add a new card. onCreate reads the OfferResponse from the "payment_detail" argument and
 * takes the first tile's "payment_pay" and "payment_card" actions. The pay button merges the
 * password into the pay action's payload and posts it to that action's url. The new-card button
 * passes the card action to handle(). The layout depends on whether the device is a TV. A reply
 * carrying actions is tracked and passed to App, followed by a user refresh that reports payment
 * success when it completes.
 */
package tv.molotov.android.ui.tv.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.build
import tv.molotov.model.business.toButtonList
import tv.molotov.model.handle
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.OfferResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ActionSerializer
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.ApiCallback
import unnamed.R
import unnamed.RefreshCallback
import unnamed.StartupTasks
import unnamed.ToastManager
import unnamed.logWarning

class OldPaymentCardFragment : Fragment() {

    private lateinit var btnPay: Button
    private lateinit var btnNewCard: Button
    private lateinit var tvTitle: TextView
    private lateinit var tvFooter: TextView
    private lateinit var etPassword: EditText

    private var offerResponse: OfferResponse? = null
    /**
     * Supplies the url and base body of the payment request.
     */
    private lateinit var actionPay: Action
    /**
     * Run through handle() by the new-card button, without reading the password field.
     */
    private lateinit var actionNewCard: Action

    private val viewModel: StartupTasks by inject()

    val layoutId: Int
        get() {
            // Dereferences activity with !!, so it may only be read while the fragment is
            // attached, as it is during onCreateView.
            return if (HardwareUtils.isTv(activity!!)) R.layout.fragment_payment_card_tv else R.layout.fragment_payment_card
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        offerResponse = ActionSerializer.fromJson(arguments?.getString(
            "payment_detail"), OfferResponse::class.java)
        val tiles = offerResponse?.interaction.toButtonList()
        // isNullOrEmpty also treats a null list as empty.
        if (!tiles.isNullOrEmpty()) {
            val actionMap = tiles[0].actionMap
            // If "payment_pay" is missing, onCreate returns with neither action set and the
            // activity left open. If only "payment_card" is missing, actionPay is set but
            // actionNewCard is not.
            actionPay = actionMap["payment_pay"] ?: return
            actionNewCard = actionMap["payment_card"] ?: return
        } else {
            // Only the no-tile case closes the host activity.
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        tvTitle = view.findViewById(R.id.tv_title)!!
        btnPay = view.findViewById(R.id.btn_pay)!!
        btnNewCard = view.findViewById(R.id.btn_new_card)!!
        etPassword = view.findViewById(R.id.et_password)!!
        tvFooter = view.findViewById(R.id.tv_footer)!!
        btnPay.setOnClickListener { sendPayment() }
        btnNewCard.setOnClickListener { actionNewCard.handle() }
        etPassword.requestFocus()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle.text = offerResponse?.message.build()
        tvFooter.text = offerResponse?.footer.build()
    }

    private fun sendPayment() {
        // The attached check comes before the blank check, so a detached fragment shows no
        // blank-password toast.
        val activity = activity ?: return
        val password = etPassword.text.toString()
        if (password.isBlank()) {
            ToastManager.showShortResource(R.string.error_password_blank)
            logWarning("Payment failed, password is blank")
            return
        }

        @Suppress("UNCHECKED_CAST")
        val map = (ActionSerializer
            .deserialize(
                actionPay.payload.toString(),
                object : TypeToken<HashMap<String, String>?>() {}.type,
            ) as HashMap<String, String>).apply {
                // Put last, so it replaces any "password" entry the payload already had.
                put("password", password)
            }
        // If sendPayment2 returns null, no request is enqueued and the screen stays as it is.
        ApiCalls.sendPayment2(actionPay.url, map)?.enqueue(PaymentCallback(activity, this, TAG))
    }

    private class PaymentCallback(private val activity: FragmentActivity, private val fragment: OldPaymentCardFragment, tag: String) : ApiCallback<BaseActionResponse>(activity, tag) {

        override fun onSuccessful(actionResponse: BaseActionResponse?) {
            super.onSuccessful(actionResponse)
            // A null body or an empty action list ends the handling with no tracking or refresh.
            val actions = actionResponse?.actions ?: return
            if (actions.isEmpty()) {
                return
            }
            ActionTracker.trackOfferSubscribed()
            App.setActions(activity, actions)
            // requireContext needs the fragment still attached when the reply arrives, while the
            // completion callback uses the activity captured at send time.
            WsUtilsKotlin.facadeRefreshUserWithCallback(fragment.viewModel, fragment.requireContext(),
                                          RefreshAfterPayment(activity))
        }

        private class RefreshAfterPayment(private val activity: FragmentActivity) : RefreshCallback() {
            override fun onComplete() {
                super.onComplete()
                // Reached only once the user refresh has completed.
                App.getCrashReporter().onPaymentSuccess(activity)
            }
        }
    }

    companion object {
        private val TAG = OldPaymentCardFragment::class.java.simpleName
    }
}
