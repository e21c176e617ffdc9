/*
 * Shows the parental-control PIN screen. onCreateView reads a serialized PinInput from the
 * fragment arguments and passes it to the PinCodeView. It then wires that view to a
 * ComponentParentalControlPresenter built from a ParentalControlScreenDataSource and the actions
 * list. When there is no PinInput, the presenter sends a request. bind takes a
 * ParentalControlResponse, sets the title from its page and passes the body on to the PIN view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.molotov.android.feature.parentalcontrol.presenter.ComponentParentalControlPresenter
import tv.molotov.android.player.PinCodeView
import tv.molotov.model.action.Action
import tv.molotov.model.business.buildStringWithoutHtml
import tv.molotov.model.response.ParentalControlResponse
import tv.molotov.model.response.PinInput
import tv.molotov.model.tracking.TrackPage

open class ParentalControlPinFragment : BaseParentalControlFragment() {

    /**
     * Set only in onCreateView, and null when the arguments carry no pin_input string; subclasses
     * can read it but not reassign it.
     */
    protected var pinInput: PinInput? = null
        private set
    private lateinit var parentalControlPresenter: ComponentParentalControlPresenter
    /**
     * Read when the presenter is built in onCreateView, so an override must already hold its value
     * by then.
     */
    open val actions = listOf(
        Action("close_parental_control", "", "", "")
    )
    lateinit var pinCodeView: PinCodeView

    override fun getLayoutResId(): Int {
        return R.layout.parental_control_pin
    }

    private fun trackPinPage(pinInput: PinInput) {
        val pinMetadata = pinInput.metadata
        if (pinMetadata != null) {
            TrackPageTracker.trackPage(TrackPage("parental_control_pin", pinMetadata))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both !! calls throw if the base class returns no view or the layout lacks the PIN view.
        val root = super.onCreateView(inflater, container, savedInstanceState)!!
        pinInput = ActionSerializer.deserialize(arguments?.getString("pin_input"), PinInput::class.java)
        pinCodeView = root.findViewById<PinCodeView>(ResourceIds.x6)!!
        pinCodeView.pinInput = pinInput
        parentalControlPresenter = ComponentParentalControlPresenter(
            this,
            ParentalControlScreenDataSource(context, url),
            actions
        )
        pinCodeView.attachPresenter(parentalControlPresenter)
        // There are three cases: with no PinInput the presenter loads the data; the
        // parental_control_pin_not_set subtype hides the input; any other PinInput sets the title
        // from its formatter, stripped of HTML, when a formatter is present.
        if (pinInput == null) {
            parentalControlPresenter.sendRequest()
        } else if (pinInput?.subtype in listOf("parental_control_pin_not_set")) {
            pinCodeView.hideInput()
        } else {
            pinInput?.titleFormatter?.buildStringWithoutHtml()?.let {
                setTitle(it)
            }
        }

        // Tracking
        pinInput?.let {
            trackPinPage(it)
        }
        return root
    }

    /** The line of the PIN view that tells which code to type. */
    protected fun getCodeWarningView(): View? = pinCodeView.tvTitle

    override fun bind(body: ParentalControlResponse?) {
        body?.apiPage?.let { page ->
            page.title?.let { setTitle(it) }
        }
        pinCodeView.bind(body)
    }

}
