/*
 * Shows a parental-control screen. onCreateView finds the views, picks the orientation of the
 * level selector, builds a presenter for the fragment's url and asks it for data. bind then fills
 * the level options, the toggle list, the footer and the title from the response. The shared
 * action listener lets the child views send the chosen level and toggles through the presenter, or
 * replace the header text.
 */
package unnamed

import android.content.res.Configuration
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.layout.ParentalControlLevelView
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.feature.parentalcontrol.presenter.ComponentParentalControlPresenter
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.build
import tv.molotov.model.response.Label
import tv.molotov.model.response.ParentalControlResponse

class ParentalControlLevelFragment : BaseParentalControlFragment() {

    private lateinit var parentalControlPresenter: ComponentParentalControlPresenter
    private lateinit var parentalControlLevel: ParentalControlLevelView
    private lateinit var rvParentalControlSetting: RecyclerView
    private lateinit var tvHeader: TextView
    private lateinit var tvFooter: TextView
    /**
     * Null until bind receives toggle options; until then sendAction passes null toggles.
     */
    private var toggleAdapter: ParentalControlAdapter? = null
    /**
     * Taken from the last bound response and sent back with the submitted changes.
     */
    private var action: Action? = null

    private val actionListener = object : ParentalControlContract.ComponentView.ActionListener {

        override fun sendAction() {
            // Retrieve action data
            val level = parentalControlLevel.level
            // Null when no toggle list has been bound.
            val toggleOptions = toggleAdapter?.getToggleOptions()
            // Submit the changes
            parentalControlPresenter.submitParentalControlChanges(action, level, toggleOptions)
        }

        override fun updateMessage(message: Spanned?) {
            tvHeader.text = message
        }
    }

    override fun bind(body: ParentalControlResponse?) {
        parentalControlLevel.setOptions(body?.parentalControlLevelOptions, actionListener)
        // The list is set up only when the response carries toggle options; otherwise the recycler
        // view gets no adapter here.
        body?.toggleOptions?.let {
            rvParentalControlSetting.layoutManager = LinearLayoutManager(activity)
            // Copies the labels into a new ArrayList before handing them to the adapter.
            toggleAdapter = ParentalControlAdapter(ArrayList<Label>(it), actionListener)
            rvParentalControlSetting.adapter = toggleAdapter
        }
        action = body?.action
        tvFooter.text = body?.footer.build()
        parentalControlLevel.requestFocus()
        body?.apiPage?.title?.let { setTitle(it) }
    }

    override fun getLayoutResId() = R.layout.component_parental_control

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parentView = super.onCreateView(inflater, container, savedInstanceState)!!
        // Without a url, the views are not looked up and no request is sent, so the lateinit view
        // fields stay uninitialized.
        val componentUrl = url ?: return parentView

        parentalControlLevel = parentView.findViewById(R.id.parental_control_level)!!
        val orientation = resources.configuration.orientation
        // Vertical only on a phone in portrait; tablets and landscape get a horizontal row.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && HardwareUtils.isPhone(context!!)) {
            parentalControlLevel.setOrientation(LinearLayout.VERTICAL)
        } else {
            parentalControlLevel.setOrientation(LinearLayout.HORIZONTAL)
        }
        rvParentalControlSetting = parentView.findViewById(R.id.rv_parental_control_setting)!!
        tvHeader = parentView.findViewById(R.id.tv_header)!!
        tvFooter = parentView.findViewById(R.id.tv_footer)!!

        // Built after the view fields are assigned, and sendRequest follows, so every view lookup
        // happens before any request starts.
        parentalControlPresenter = ComponentParentalControlPresenter(this, ParentalControlScreenDataSource(context, componentUrl))

        parentalControlPresenter.sendRequest()

        return parentView
    }
}
