/*
 * Shows a dialog built from NotifParams. setParams stores the params, and show adds the fragment
 * while allowing state loss. onCreateView binds the lateinit views, then onViewCreated tracks a
 * "modal" page and fills in the title, message, footer, icon and up to four buttons. setParams
 * must be called before the view is created, or nothing is bound. The instance is retained, so the
 * params survive configuration changes. Each button's DismissClickListener tracks the click and
 * dismisses the dialog only if the button has a close action.
 */
package unnamed

import unnamed.Logger
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import tv.molotov.android.component.RevealDialogFragment
import tv.molotov.android.layout.button.CustomButton
import tv.molotov.android.notification.Dismissible
import tv.molotov.android.notification.NotifParams
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import tv.molotov.model.tracking.TrackPage
import kotlin.math.min

open class NotificationDialog : RevealDialogFragment(), Dismissible {

    protected lateinit var tvTitle: TextView
    protected lateinit var tvMessage: TextView
    protected lateinit var tvFooter: TextView
    protected lateinit var vgButtons: LinearLayout

    private var ivIcon: ImageView? = null

    private var dialogParams: NotifParams? = null

    override val layoutId: Int get() = R.layout.notification_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NotificationTheme)
        // Keeps this instance across configuration changes, which also keeps dialogParams, since
        // dialogParams is never written to a Bundle.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        bindViews(view)
        return view
    }

    override fun onDestroyView() {
        // Clears the dismiss message so that tearing down the old dialog during a configuration
        // change does not dismiss the retained fragment.
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = dialogParams
        if (params == null) {
            Logger.log("onViewCreated - dialogParams should not be null")
            return
        }
        TrackPageTracker.trackPage(TrackPage("modal", params.metadata))
        bindParams(params)
    }

    protected open fun bindParams(params: NotifParams) {
        // Returns early when the fragment is detached, because the buttons are built with the
        // activity.
        val activity = activity ?: return

        // Each text is set as HTML and shown only when it is non-empty. Otherwise the view keeps
        // the visibility given in the layout.
        if (!TextUtils.isEmpty(params.title)) {
            tvTitle.text = Html.fromHtml(params.title)
            tvTitle.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(params.message)) {
            tvMessage.text = Html.fromHtml(params.message)
            tvMessage.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(params.footer)) {
            tvFooter.text = Html.fromHtml(params.footer)
            tvFooter.visibility = View.VISIBLE
        }

        // A value of 0 means no image. ivIcon may be missing from the layout, hence the ?. calls.
        if (params.imageResId != 0) {
            ivIcon?.setImageResource(params.imageResId)
            ivIcon?.visibility = View.VISIBLE
        }

        // At most four buttons are shown
        (0..min(params.buttons.size - 1, 3)).forEach { position ->
            val button = params.buttons[position]
            // The range is 0..min(size-1, 3). For example, six buttons give 0..3, two give 0..1,
            // and none give the empty range 0..-1.
            val button1: CustomButton = CustomButtons.fromData(activity, button)
            val lp: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.bottomMargin = resources.getDimensionPixelSize(R.dimen.notification_button_margin)
            lp.topMargin = resources.getDimensionPixelSize(R.dimen.notification_button_margin)

            button1.setLayoutParams(lp)
            button1.bind(button)
            button1.setOnClickListener(DismissClickListener(this, button, TAG))
            button1.setVisibility(View.VISIBLE)
            // Buttons are added in the order they appear in params.
            vgButtons.addView(button1)
        }
    }

    open fun bindViews(root: View) {
        // Each !! throws if the view is missing. Only ivIcon is allowed to be absent.
        tvTitle = root.findViewById(ResourceIds.tvTitle)!!
        tvMessage = root.findViewById(ResourceIds.tvMessage)!!
        tvFooter = root.findViewById(ResourceIds.tvFooter)!!
        ivIcon = root.findViewById(ResourceIds.ivIcon)
        vgButtons = root.findViewById(ResourceIds.vgButtons)!!
    }

    fun show(fragmentManager: FragmentManager) {
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the add may then
        // be lost when state is restored.
        fragmentManager.beginTransaction()
            .add(this, tag)
            .commitAllowingStateLoss()
    }

    /**
     * Returns this so calls can be chained, as in NotificationDialog().setParams(p).show(fm).
     */
    fun setParams(params: NotifParams): NotificationDialog {
        dialogParams = params
        return this
    }

    open class DismissClickListener(
        private val dismissible: Dismissible,
        private val buttonParam: DialogButton?,
        private val tag: String
    ) :
        DismissOnClickListener() {
        override fun onDismissClick(view: View) {
            // Any non-null button is tracked. Dismissal happens only when one of its actions has
            // the type close.
            if (buttonParam != null) AnalyticsTracker.trackModalButtonClicked(buttonParam.metadata)
            if (buttonParam?.actions?.any { it.type == "close" } == true) dismissible.dismiss()
        }

        override fun onPreviewClick(view: View) {
            buttonParam?.actions?.let { actions ->
                val closeAction = actions.firstOrNull { it.type == "close" }
                (actions as MutableCollection<Action>).remove(closeAction) // remove to prevent handling
                // Runs with the close action taken out, which is then appended back. The list must
                // be mutable at runtime, and afterwards the close action sits last.
                actions.handle()
                closeAction?.let {
                    (actions as MutableCollection<Action>).add(it)
                }
            }
        }
    }

    companion object {

        /**
         * The simple class name, passed to each button's listener.
         */
        private val TAG: String = NotificationDialog::class.java.simpleName
    }
}
