/*
 * Shows an offer detail screen: on top of the base template fragment it adds a program header and
 * a row of action buttons built from the response footer. bindViews looks up the button container
 * and the header, so it has to run before onDetailLoaded fills the buttons. Tiles and detail
 * headers handed over by the base class are forwarded to the program header. A button click
 * registers the content's deep-link actions, tracks the click with merged metadata, and then runs
 * the button's own click behaviour.
 */
package tv.molotov.android.ui.mobile.detail

import android.view.View
import android.view.ViewGroup
import tv.molotov.android.App
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.business.onClick
import tv.molotov.model.business.toTile
import tv.molotov.model.reponse.DetailHeader
import tv.molotov.model.reponse.DetailResponse
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.CustomButtons
import unnamed.DeepLinkHelper
import unnamed.R

class DetailOfferFragment : DetailTemplateFragment() {

    /**
     * Assigned in bindViews; because it is lateinit, populateButtons throws if it runs before
     * binding.
     */
    private lateinit var vgButtons: ViewGroup
    private var programHeader: OfferProgramHeaderView? = null

    private fun programHeader(): OfferProgramHeaderView? = programHeader

    private fun setProgramHeader(header: OfferProgramHeaderView?) {
        programHeader = header
    }

    override fun getLayoutResId(): Int = R.layout.fragment_detail_offer

    override fun onDetailLoaded(response: DetailResponse<out BaseContent>) {
        super.onDetailLoaded(response)

        populateButtons(response)
    }

    override fun bindViews() {
        super.bindViews()

        // The !! makes a missing container fail here, at binding, rather than later when buttons
        // are added.
        vgButtons = rootView().findViewById(R.id.action_button_container)!!
        setProgramHeader(rootView().findViewById(R.id.program_header))
    }

    override fun showTile(tile: Tile) {
        if (programHeader() != null) {
            programHeader()?.bindTile(tile)
        }
    }

    override fun showDetailHeader(detailHeader: DetailHeader<out BaseContent>?) {
        // A null header is ignored, which leaves whatever showTile already displayed.
        if (detailHeader == null) return
        programHeader()?.bindProgram(detailHeader)
    }

    private fun populateButtons(response: DetailResponse<out BaseContent>) {
        val buttons = response.footer?.buttons
        // A null footer, a null button list and an empty list all hide the container.
        if (buttons.isNullOrEmpty()) {
            vgButtons.visibility = View.GONE
            return
        }

        // Clearing first stops buttons from piling up when a detail response is delivered more
        // than once.
        vgButtons.removeAllViews()

        for (button in buttons) {
            val buttonView = CustomButtons.createForTile(activity, button)
            buttonView.setOnClickListener { view ->
                handleButtonClick(response, this, button, view)
            }
            vgButtons.addView(buttonView)
        }
        vgButtons.visibility = View.VISIBLE
    }

    private fun handleButtonClick(response: DetailResponse<out BaseContent>, fragment: DetailOfferFragment, button: Tile, v: View) {
        // Without response content the click does nothing at all: no actions are set, nothing is
        // tracked and there is no navigation.
        val program = response.content ?: return
        val tile = program.toTile()
        App.setActions(fragment.activity, DeepLinkHelper.getActionsForTile(tile))

        // The button's metadata is merged into the page metadata before tracking
        val offerEntryMetadata = response.page.metadata
        // putAll writes into the page's own map, so a button key replaces a page key of the same
        // name.
        offerEntryMetadata.putAll(button.getMetadata())
        ActionTracker.trackOfferButtonClicked(offerEntryMetadata)

        // Runs last, after the deep-link actions are set and the click has been tracked.
        button.onClick(fragment.activity)
    }
}
