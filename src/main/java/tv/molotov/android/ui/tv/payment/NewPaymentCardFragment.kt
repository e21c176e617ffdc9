/*
 * Collects a card number, expiry date and CVC, checks them and sends the card, encrypted, with the
 * payload of the offer's first pay action. onCreate reads the offer and picks that action, and
 * onCreateView wires focus listeners, text watchers and an optional on-screen digit keyboard to
 * the three inputs. A shared step counter (0 card number, 1 expiry, 2 CVC) chooses the visible
 * hint icon and the input that keyboard keys go to. Validation getters run again on every focus
 * change and watcher callback. On a response with actions, the code tracks the subscription,
 * stores the actions, refreshes the user and then reports the payment success.
 */
package tv.molotov.android.ui.tv.payment

import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import java.util.Date
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.component.layout.DigitsKeyboardView
import tv.molotov.android.component.layout.KeyBoardListener
import tv.molotov.android.toolbox.TextWatcherCallback
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.androidcore.AppInfos
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.toButtonList
import tv.molotov.model.getOnClickActions
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.OfferResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ActionSerializer
import unnamed.ApiCallback
import unnamed.AnalyticsTracker
import unnamed.CardEncryptor
import unnamed.CardNumberFormatWatcher
import unnamed.CardNumberTextWatcher
import unnamed.DateTextWatcher
import unnamed.R
import unnamed.RefreshCallback
import unnamed.Logger
import unnamed.OnboardingTrackPage
import unnamed.StartupTasks
import unnamed.TrackPageTracker

class NewPaymentCardFragment: Fragment() {

    //region KOIN INJECTION

    private val appInfos: AppInfos by inject()

    /**
     * Used only as the argument to the user refresh that follows a successful payment.
     */
    private val paymentService: StartupTasks by inject()

    //endregion

    private lateinit var cardNumberInput: EditText
    private lateinit var cardExpirationInput: EditText
    private lateinit var cvcInput: EditText
    private lateinit var paymentNextButton: Button
    private lateinit var cvcWatcher: CardNumberTextWatcher
    private lateinit var cardWatcher: CardNumberFormatWatcher

    /**
     * Set by the focus listeners and by the watchers' next callbacks, and read by updateStepIcons
     * and getCurrentInput.
     */
    private var step = 0
    private var keyboard: DigitsKeyboardView? = null
    private var iconCardNumber: ImageView? = null
    private var iconExpiration: ImageView? = null
    private var iconCvc: ImageView? = null
    private var footerText: TextView? = null

    private var offer: OfferResponse? = null
    private lateinit var payButton: Tile
    private lateinit var payAction: tv.molotov.model.action.Action
    /**
     * Recomputed by each getValidCardNumber call. While UNKNOWN, the card number length is 16 and
     * the CVC length is 3.
     */
    private var cardType: CardType = CardType.UNKNOWN

    /**
     * The activity!! call throws if the fragment is not attached.
     */
    fun getLayoutId() = if(!HardwareUtils.isTv(activity!!)) R.layout.new_payment_card else R.layout.new_payment_card_tv

    private fun isCvcValid(): Boolean {
        return getValidCvc() != null
    }

    private fun isExpirationValid(): Boolean {
        // getValidExpiration returns either null or a two-element list, so this amounts to a
        // non-null check.
        return getValidExpiration().isNullOrEmpty().not()
    }

    /**
     * This is not a pure check: getValidCardNumber also re-detects the card type and resets input
     * filters and watchers.
     */
    private fun isCardNumberValid(): Boolean {
        return getValidCardNumber() != null
    }

    private fun isFormValid(): Boolean {
        return isExpirationValid() && isCardNumberValid() && isCvcValid()
    }

    /**
     * Leaving the field shows or clears its error. Entering it moves the step back to 0.
     */
    private fun onCardNumberFocusChanged(view: View, hasFocus: Boolean) {
        if(!hasFocus) {
            if(isCardNumberValid()) {
                cardNumberInput.error = null
            } else {
                cardNumberInput.error = getString(R.string.invalid_card_number)
            }
        } else {
            step = 0
            updateStepIcons()
        }
    }

    /**
     * Entering the expiry field re-checks the card number the user has just left. Leaving the
     * expiry field checks the expiry itself.
     */
    private fun onExpirationFocusChanged(view: View, hasFocus: Boolean) {
        if(hasFocus) {
            if(isCardNumberValid()) {
                cardNumberInput.error = null
            } else {
                cardNumberInput.error = getString(R.string.invalid_card_number)
            }

            step = 1
            updateStepIcons()
        } else {
            if(isExpirationValid()) {
                cardExpirationInput.error = null
            } else {
                cardExpirationInput.error = getString(R.string.invalid_expiration)
            }
        }
    }

    /**
     * Entering the CVC field re-checks both earlier fields. Leaving it checks the CVC.
     */
    private fun onCvcFocusChanged(view: View, hasFocus: Boolean) {
        if(hasFocus) {
            if (isCardNumberValid()) {
                cardNumberInput.error = null
            } else {
                cardNumberInput.error = getString(R.string.invalid_card_number)
            }

            if(isExpirationValid()) {
                cardExpirationInput.error = null
            } else {
                cardExpirationInput.error = getString(R.string.invalid_expiration)
            }

            step = 2
            updateStepIcons()
        } else {
            if(isCvcValid()) {
                cvcInput.error = null
            } else {
                cvcInput.error = getString(R.string.invalid_cvc)
            }
        }
    }

    private fun onPaymentNextClicked(view: View) {
        return sendPayment()
    }

    /**
     * Sends the pay action's payload with the encrypted card added to payAction.url. It stops
     * silently if the fragment has no activity or if no call is built.
     */
    private fun sendPayment() {
        val activity = activity ?: return
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        // The action payload's string form is parsed into a flat string-to-string map.
        var map = ActionSerializer.deserialize(payAction.payload.toString(), type) as HashMap<String, String>
        map = addEncryptedCard(map)
        val call = ApiCalls.sendPayment2(payAction.url, map) ?: return
        call.enqueue(object : ApiCallback<BaseActionResponse?>(activity, TAG) {
            override fun onSuccessful(responseBody: BaseActionResponse?) {
                super.onSuccessful(responseBody)
                // A null body or an empty action list ends here, with no tracking and no refresh.
                if (responseBody == null) {
                    return
                }
                val actions = responseBody.actions
                if (actions == null || actions.isEmpty()) {
                    return
                }
                // Tracking and storing the actions happen before the user refresh starts.
                AnalyticsTracker.trackOfferSubscribed()
                App.setActions(activity, actions)

                // The restart waits for the user refresh to finish. The activity captured before the
                // call is used, so this also runs if the fragment is detached when the response arrives.
                WsUtilsKotlin.facadeRefreshUserWithCallback(paymentService, activity,  object : RefreshCallback() {
                    override fun onComplete() {
                        super.onComplete()
                        App.getCrashReporter().onPaymentSuccess(activity)
                    }
                })
            }
        })
    }

    /**
     * Shows only the icon for the current step. If any of the three icons is missing from the
     * inflated layout, nothing changes, and a step outside 0..2 leaves the icons as they are.
     */
    private fun updateStepIcons() {
        val cardNumber = iconCardNumber
        val expiration = iconExpiration
        val cvc = iconCvc

        if(cvc == null || expiration == null || cardNumber == null) return

        when(step) {
            0 -> {
                cardNumber.visibility = View.VISIBLE
                expiration.visibility = View.INVISIBLE
                cvc.visibility = View.INVISIBLE
            }
            1 -> {
                cardNumber.visibility = View.INVISIBLE
                expiration.visibility = View.VISIBLE
                cvc.visibility = View.INVISIBLE
            }
            2 -> {
                cardNumber.visibility = View.INVISIBLE
                expiration.visibility = View.INVISIBLE
                cvc.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The button is enabled and focused only when all three fields pass. Each call runs card type
     * detection again.
     */
    private fun updateNextButton() {
        if (this.isFormValid()) {
            paymentNextButton.isEnabled = true
            paymentNextButton.isFocusable = true
            paymentNextButton.requestFocus()
        } else {
            paymentNextButton.isEnabled = false
            paymentNextButton.isFocusable = false
        }
    }

    /**
     * The three values are read before the form check, and that check validates them again. When
     * the form is invalid, the map comes back without the card field. The same map object is
     * changed in place and returned.
     */
    private fun addEncryptedCard(payload: HashMap<String, String>): HashMap<String, String> {
        val cardNumber = getValidCardNumber()
        val cvc = getValidCvc()
        val expiration = getValidExpiration()

        if(!isFormValid()) return payload

        // The expiration list is [MM, YY]: "07/29" gives month "07" and year "29", which is sent
        // as "2029".
        val month = expiration?.get(0)
        val year = expiration?.get(1)

        val appName = appInfos.appName
        val generationTime = Date()

        // the expiration field holds a two-digit year
        val cardEncryptor = CardEncryptor.Builder()
                .number(cardNumber)
                .cvc(cvc)
                .expiryMonth(month)
                .expiryYear("20$year")
                .appName(appName)
                .generationTime(generationTime)
                .build()

        // Encrypts with the adyenKey of the current environment. The result is stored under
        // "adyen_encrypted_card".
        val encrypted = cardEncryptor.encrypt(appInfos.environment.adyenKey)

        payload["adyen_encrypted_card"] = encrypted

        return payload
    }

    /**
     * 15 digits for American Express and 16 for every other type, UNKNOWN included.
     */
    private fun getCardNumberLength(): Int {
        return  when(cardType) {
            CardType.AMERICAN_EXPRESS -> 15
            else ->  16
        }
    }

    private fun getCvcLength(): Int {
        return  when(cardType) {
            CardType.AMERICAN_EXPRESS -> 4
            else ->  3
        }
    }

    /**
     * Only a blank check and a minimum length are applied. For American Express "123" fails and
     * "1234" passes, while other types accept three digits.
     */
    private fun getValidCvc(): String? {
        val cvc = cvcInput.text.toString()
        val cvcLength = getCvcLength()

        if(cvc.isBlank() || cvc.length < cvcLength) {
            Logger.warn("cvc is blank or size is < $cvcLength")
            return null
        }

        return cvc
    }

    private fun getValidCardNumber(): String? {
        // Spaces are removed first, so "4111 1111 1111 1111" counts as 16 digits.
        val cardNumber = cardNumberInput.text.toString().replace(" ", "")

        cardType = CardType.detect(cardNumber)
        val cardNumberLength = getCardNumberLength()

        // The CVC input's filters are replaced by a single length cap of 3 or 4.
        cvcInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getCvcLength()))
        cardExpirationInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(cardNumberLength))

        Logger.debug("CardType is " + cardType.name)
        // An unknown type returns before the watchers are updated, so they keep the last known
        // type.
        if (cardType == CardType.UNKNOWN) {
            Logger.warn("cardType is unknown")
            return null
        }

        cvcWatcher.setCardType(cardType)
        cardWatcher.updateMaxLength(cardType)

        // Only a minimum is checked: a 15-digit number fails unless the type is American Express.
        if (cardNumber.length < cardNumberLength) {
            Logger.warn("cardNumber is blank or size is < $cardNumberLength")
            return null
        }

        return cardNumber
    }

    /**
     * Needs exactly five characters containing a slash, such as "07/29". "1/2/3" passes this first
     * check but splits into three parts and is rejected below, and "13/29" fails the month range.
     * The year is not checked.
     */
    private fun getValidExpiration(): List<String>? {
        val expiration = cardExpirationInput.text.toString()

        if(expiration.isBlank() || expiration.length != 5 || !expiration.contains("/")) {
            Logger.warn("expiration date is blank or size is < 5")
            return null
        }

        val expirationSplit = expiration.split("/")

        if(expirationSplit.size != 2) {
            Logger.warn("expiration date format is not MM/YY")
            return null
        }

        val month = expirationSplit[0].toInt()
        if (month !in 1..12) {
            Logger.warn("expiration date format is not MM/YY, month is invalid")
            return null
        }

        return expirationSplit
    }

    /**
     * Maps the step to the input the digit keyboard edits. Any value other than 1 or 2 falls back
     * to the card number.
     */
    private fun getCurrentInput(): EditText {
        return when(step) {
            1 -> cardExpirationInput
            2 -> cvcInput
            else -> cardNumberInput
        }
    }

    /**
     * Reads the offer from the "payment_detail" argument, then takes the first button and that
     * button's first click action. If either is missing, the activity finishes and payAction stays
     * uninitialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val offerString = arguments?.getString("payment_detail")
        this.offer = ActionSerializer.deserialize(offerString,  OfferResponse::class.java)
        TrackPageTracker.trackPage(PAGE)

        val buttonList = offer?.interaction.toButtonList()
        if (buttonList.isNullOrEmpty()) {
            activity?.finish()
            return
        }

        payButton = buttonList[0]
        val actions = payButton.getOnClickActions()

        if (actions.isNullOrEmpty()) {
            activity?.finish()
            return
        }

        payAction = actions[0]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Covers the case above: no view is built when onCreate found no pay action.
        if (!::payAction.isInitialized) return null
        val rootView = inflater.inflate(getLayoutId(), container, false)

        iconCardNumber = rootView.findViewById(R.id.cardNumberIcon)
        iconExpiration = rootView.findViewById(R.id.expirationIcon)
        iconCvc = rootView.findViewById(R.id.cvcIcon)
        // These !! calls require the layout to contain all four ids. The icons, footer and
        // keyboard may be absent.
        cardNumberInput = rootView.findViewById(R.id.cardNumberInput)!!
        cardExpirationInput = rootView.findViewById(R.id.cardExpirationInput)!!
        cvcInput = rootView.findViewById(R.id.cvcInput)!!
        paymentNextButton = rootView.findViewById(R.id.paymentNextButton)!!
        footerText = rootView.findViewById(R.id.footerText)
        keyboard = rootView.findViewById(R.id.digitsKeyboard)

        // On TV the system soft keyboard stays hidden on focus. There the digit keyboard view
        // supplies the input.
        if (HardwareUtils.isTv(activity!!)) {
            cardNumberInput.showSoftInputOnFocus = false
            cardExpirationInput.showSoftInputOnFocus = false
            cvcInput.showSoftInputOnFocus = false
        } else {
            cardNumberInput.showSoftInputOnFocus = true
            cardExpirationInput.showSoftInputOnFocus = true
            cvcInput.showSoftInputOnFocus = true
        }

        cardNumberInput.movementMethod = null
        cardExpirationInput.movementMethod = null
        cvcInput.movementMethod = null

        cardNumberInput.setOnFocusChangeListener{ view: View, hasFocus: Boolean ->
            onCardNumberFocusChanged(view, hasFocus)
        }

        cardExpirationInput.setOnFocusChangeListener{ view: View, hasFocus: Boolean ->
            onExpirationFocusChanged(view, hasFocus)
        }

        cvcInput.setOnFocusChangeListener{ view: View, hasFocus: Boolean ->
            onCvcFocusChanged(view, hasFocus)
        }

        // edited re-runs card validation, which updates the card type, CVC cap and watcher limits.
        // next enables the button if it can and moves the step to 1. Focus itself is not moved
        // here.
        cardWatcher = CardNumberFormatWatcher(object: TextWatcherCallback {
            override fun edited(cardNumber: String) {
                getValidCardNumber()
            }

            override fun next() {
                updateNextButton()
                step = 1
                updateStepIcons()
            }
        })
        cardNumberInput.addTextChangedListener(cardWatcher)

        // The expiry watcher only reports next, which moves the step to the CVC field.
        cardExpirationInput.addTextChangedListener(DateTextWatcher(object: TextWatcherCallback {
            override fun edited(cardNumber: String) { /* n/a */ }

            override fun next() {
                updateNextButton()
                step = 2
                updateStepIcons()
            }
        }))

        // Its card type is set from getValidCardNumber, so the CVC length follows the detected
        // card.
        cvcWatcher = CardNumberTextWatcher(object: TextWatcherCallback {
            override fun edited(cardNumber: String) { /* n/a */ }

            override fun next() {
                updateNextButton()
            }
        })
        cvcInput.addTextChangedListener(cvcWatcher)

        // The button title is rendered as HTML.
        paymentNextButton.text = Html.fromHtml(payButton.title)
        paymentNextButton.setOnClickListener{ view ->
            onPaymentNextClicked(view)
        }

        // Shows the card number icon for the initial step 0.
        updateStepIcons()
        // The keyboard is optional. Both keys edit the text of the current step's input, so that
        // field's text watchers react as they do to typed input.
        keyboard?.setListener(object: KeyBoardListener {
            override fun backspace() {
                val input = getCurrentInput()
                input.setText(input.text.dropLast(1))
            }

            override fun onClick(key: String) {
                val input = getCurrentInput()
                input.text = input.text.append(key)
            }
        })

        // The footer text is built from the offer's footer, if there is one.
        footerText?.text = offer?.footer.build()

        return rootView
    }

    companion object {
        /**
         * Passed to ApiCallback when the payment call is sent.
         */
        private val TAG = NewPaymentCardFragment::class.java.simpleName
        private val PAGE = OnboardingTrackPage.paymentNewCard
    }
}
