/*
 * Shows a full-screen interstitial described by a NotifParams, which arrives as JSON in the host
 * activity's "interstitial" intent extra. onCreateView inflates the layout and captures its views.
 * onViewCreated deserializes the extra and passes it to bindNotifParams, which tracks the page,
 * loads images and text, then builds the checkboxes and buttons. Checkbox toggles write straight
 * back into their FormField objects, so a later button click reads their current state. Submit
 * actions wait until required boxes are ticked, and the first action is then posted with the
 * checkbox states. Missing params, or a call to dismiss, finish the host activity.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import tv.molotov.android.notification.Dismissible
import tv.molotov.android.notification.NotifParams
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.getUrlLarge
import tv.molotov.model.handle
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.tracking.TrackPage
import tv.molotov.network.api.ApiCalls

open class InterstitialFragment : Fragment(), Dismissible {

    protected lateinit var ivLogo: ImageView
    protected lateinit var ivBackground: ImageView
    protected lateinit var tvSubtitle: TextView
    protected lateinit var tvFooter: TextView
    protected lateinit var vgButtons: LinearLayout
    protected lateinit var vgCheckboxes: LinearLayout

    /**
     * Every FormField that was added as a checkbox, in insertion order;
     * areRequiredCheckboxesChecked scans this list.
     */
    private val checkboxItems = ArrayList<FormField>()

    override fun dismiss() {
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutResId, container, false)

        // Requires the fragment to be attached. Phones are locked to sensor-driven portrait, and
        // other devices keep their orientation.
        if (HardwareUtils.isPhone(context!!)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // The layout from layoutResId must contain all six ids, or these non-null assertions
        // throw.
        ivLogo = view.findViewById(R.id.iv_logo)!!
        ivBackground = view.findViewById(R.id.iv_background)!!
        tvSubtitle = view.findViewById(R.id.tv_subtitle)!!
        tvFooter = view.findViewById(R.id.tv_footer)!!
        vgCheckboxes = view.findViewById(R.id.vg_checkboxes)!!
        vgButtons = view.findViewById(R.id.vg_buttons)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val interstitialJson = activity?.intent?.getStringExtra("interstitial")
        val interstitial = ActionSerializer.deserialize(interstitialJson, NotifParams::class.java)
        bindNotifParams(interstitial)
    }

    /** Bind the params to the UI and tracking, if the model is not null */
    open fun bindNotifParams(params: NotifParams?) {
        // With nothing to show, the host activity is closed rather than displaying an empty
        // screen.
        if (params == null) {
            activity?.finish()
            return
        }
        TrackPageTracker.trackPage(TrackPage("interstitial", params.metadata))

        loadImage(ivBackground, params.imageBundle.getUrlLarge("background_tv"))
        loadImage(ivLogo, params.imageBundle.getUrlLarge("logo_tv"))
        tvSubtitle.setSpannedTextOrGone(Html.fromHtml(params.message))
        tvFooter.setSpannedTextOrGone(Html.fromHtml(params.footer))

        addCheckboxesAndButtons(params, TAG)
    }

    companion object {
        private val TAG = InterstitialFragment::class.java.simpleName
    }

    open val layoutResId: Int
        get() = R.layout.fragment_interstitial

    open fun addCheckboxesAndButtons(params: NotifParams, tag: String) {
        val context = activity

        for (checkbox in params.checkboxes) {
            val checkBox = CheckBox(context)
            checkBox.text = Html.fromHtml(checkbox.title)
            // A null state is shown as unchecked.
            checkBox.isChecked = checkbox.state ?: false
            checkBox.setPadding(resources.getDimensionPixelOffset(R.dimen.dimen_96),
                    resources.getDimensionPixelOffset(R.dimen.dimen_70), 0, 0)
            // Writes the new state into the FormField itself, and submitActions sends that value
            // later.
            checkBox.setOnCheckedChangeListener { _, isChecked -> checkbox.state = isChecked }

            checkboxItems.add(checkbox)
            vgCheckboxes.addView(checkBox)
        }

        for (btn in params.buttons) {
            val button = CustomButtons.fromData(context, btn).apply {
                // Entries in the buttons list may be null; a null one throws here.
                bind(btn!!)
                setOnClickListener {
                    // A button without actions does nothing when clicked.
                    val actions = btn.actions ?: return@setOnClickListener
                    // A submit action is blocked until every required checkbox is checked
                    for (action in actions) {
                        if (action.type == "submit" && !areRequiredCheckboxesChecked()) {
                            return@setOnClickListener
                        }
                    }

                    submitActions(actions, params.checkboxes)
                }
            }

            vgButtons.addView(button)
        }
    }

    /**
     * Stops at the first required checkbox whose state is false or null, shows that checkbox's
     * error text and returns false. Returns true when none fail or the list is empty.
     */
    private fun areRequiredCheckboxesChecked(): Boolean {
        for (checkbox in checkboxItems) {
            if (checkbox.required == true && checkbox.state != true) {
                ToastManager.showShortText(checkbox.requiredError)
                return false
            }
        }
        return true
    }

    private fun submitActions(actions: List<Action>, checkboxes: List<FormField>) {
        // Returns early when detached, because the callback needs the activity.
        val activity = activity ?: return

        if (actions.isEmpty()) {
            return
        }

        val params = HashMap<String, String>()
        for (checkbox in checkboxes) {
            // Checkboxes without an index are left out of the request. For example, index "a"
            // checked and index "b" with a null state give {a=true, b=false}.
            val index = checkbox.index ?: continue
            val checkState = checkbox.state ?: false

            params[index] = checkState.toString()
        }

        // Only the first action's metadata and url are posted, even when the button carries
        // several actions.
        val action = actions[0]
        val call = ApiCalls.actionPost2(action.metadata, action.url, params)
        call?.enqueue(ActionCallback(activity, TAG))
    }

    private class ActionCallback(activity: FragmentActivity, tag: String) : ApiCallback<BaseActionResponse>(activity, tag) {

        override fun onSuccessful(baseActionResponse: BaseActionResponse?) {
            super.onSuccessful(baseActionResponse)
            if (baseActionResponse != null) {
                try {
                    // Follow-up actions from the response are handled here; any error thrown while
                    // handling them is logged, not rethrown.
                    if (!ArrayUtils.isEmpty(baseActionResponse.actions)) {
                        baseActionResponse.actions.handle()
                    }
                } catch (e: Throwable) {
                    Logger.error(TAG, "Error while extracting API_REQUEST response to BaseResponse", e)
                }

            }
        }
    }
}
