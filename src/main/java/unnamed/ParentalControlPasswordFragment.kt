/*
 * Shows a parental control password screen. onCreateView looks up the views, builds a presenter
 * around a data source for the fragment's url, and asks it to send its request. bind fills the
 * title, subtitle, footer and buttons from a ParentalControlResponse. A button with a primary
 * style submits the typed password, together with the tile's click actions, through the presenter
 * and hides the keyboard. A button with a borderless style opens the main screen. If url is null,
 * onCreateView returns the inflated view without assigning the lateinit fields or creating the
 * presenter.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import tv.molotov.android.App
import tv.molotov.android.feature.parentalcontrol.presenter.ComponentParentalControlPresenter
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.buildString
import tv.molotov.model.business.toButtonList
import tv.molotov.model.business.getOnClickActions
import tv.molotov.model.response.ParentalControlResponse

class ParentalControlPasswordFragment: BaseParentalControlFragment() {
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var etPassword: EditText
    private lateinit var tvFooter: TextView
    private lateinit var vgButton: LinearLayout

    private lateinit var parentalControlPresenter: ComponentParentalControlPresenter

    /**
     * Removes earlier buttons first, so that repeated binds do not stack duplicates, and hides the
     * container when the list is null or empty. Only the first tile of each style is used, so at
     * most two buttons are added, with the primary button before the borderless one.
     */
    private fun populateButtons(buttonLinearLayout: LinearLayout, buttonList: List<Tile>?) {
        buttonLinearLayout.removeAllViews()
        if (buttonList.isNullOrEmpty()) {
            buttonLinearLayout.visibility = View.GONE
            return
        }
        buttonLinearLayout.visibility = View.VISIBLE

        val fragmentActivity: Activity = buttonLinearLayout.activity
        // check style, either "button_primary" or "primary"
        buttonList.firstOrNull { it.style == "button_primary" || it.style == "primary" }?.let { button ->
            val btn = CustomButtons.createForTile(fragmentActivity, button)
            btn.setOnClickListener {
                // The password is read when the button is clicked, not when the screen is bound.
                parentalControlPresenter.submitPassword(
                    button.getOnClickActions(),
                    etPassword.text.toString()
                )
                HardwareUtils.hideKeyboard(fragmentActivity)
            }
            buttonLinearLayout.addView(btn)
        }

        // check style, either "button_borderless" or "borderless"
        buttonList.firstOrNull { it.style == "button_borderless" || it.style == "borderless" }?.let { button ->
            val btn = CustomButtons.createForTile(fragmentActivity, button)
            btn.setOnClickListener {
                App.getCrashReporter().openMainScreen(fragmentActivity)
            }
            buttonLinearLayout.addView(btn)
        }

        buttonLinearLayout.visibility = View.VISIBLE
    }

    override fun bind(body: ParentalControlResponse?) {
        // A null response leaves the current views as they are.
        body ?: return
        tvTitle.setTextOrGone(body.title.buildString())
        tvSubtitle.setTextOrGone(body.subtitle.buildString())
        tvFooter.setSpannedTextOrGone(body.footer.build())
        populateButtons(vgButton, body.interaction?.toButtonList())
        body.apiPage?.title?.let { setTitle(it) }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_parental_control
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is forced to be non-null, so a null view from super throws a
        // NullPointerException here.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val url = url ?: return view

        tvTitle = view.findViewById(ResourceIds.tv_title)!!
        tvSubtitle = view.findViewById(ResourceIds.tv_subtitle)!!
        vgButton = view.findViewById(ResourceIds.vg_button)!!
        etPassword = view.findViewById(ResourceIds.et_password)!!
        etPassword.setNoAutofill()
        tvFooter = view.findViewById(ResourceIds.tv_footer)!!

        parentalControlPresenter = ComponentParentalControlPresenter(
            this, ParentalControlScreenDataSource(context, url)
        )
        // The request is sent only after every view and the presenter have been assigned, because
        // bind and the click listeners use them.
        parentalControlPresenter.sendRequest()
        return view
    }
}
