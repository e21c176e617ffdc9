/*
 * A section-list page that fetches a SectionMapWithAction, converts it using the page's
 * ActionPageState, and renders its sections plus a row of footer buttons. onCreateView looks up
 * the footer container. After the base handling, onPageResponse transforms the response, shows the
 * sections and binds the buttons. Each button click records offer analytics with the page metadata
 * and then runs the tile's own click action.
 */
package tv.molotov.android.ui.mobile.catalog

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import tv.molotov.android.ui.template.BaseSectionListFragment
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.android.ui.template.item.NavItem
import tv.molotov.model.business.Tile
import tv.molotov.model.business.onClick
import tv.molotov.model.container.SectionMapWithAction
import tv.molotov.model.reponse.CatalogResponse
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.ActionPageState
import unnamed.AnalyticsTracker
import unnamed.CustomButtons
import unnamed.R
import unnamed.ResourceIds
import tv.molotov.android.utils.ToolbarUtils

open class TemplateCatalogActionFragment :
        BaseSectionListFragment<SectionMapWithAction>() {

    /**
     * This field is nullable and only ever used through ?., so a layout without vg_buttons shows
     * no footer buttons.
     */
    private var footerContainer: ViewGroup? = null

    /**
     * TextUtils.isEmpty is true for both null and empty text, so untitled pages skip the subtitle
     * update.
     */
    override fun updateSubtitle(anchor: NavItem) {
        if (!TextUtils.isEmpty(getTitle())) {
            super.updateSubtitle(anchor)
        }
    }

    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.fragment_template_catalog_action
    }

    override fun onPageResponse(
            response: SectionMapWithAction,
            reason: RequestReason
    ) {
        super.onPageResponse(response, reason)
        (pageArgs as? ActionPageState)?.run {
            val mapWithAction = response.transform(this)
            showSections(mapWithAction.catalog)
            bindFooterButtons(mapWithAction)
        }
    }

    override fun applyResources(res: Resources) {
        // res is not used here; the only step is toolbar setup.
        ToolbarUtils.setupToolbar(activity as AppCompatActivity?, toolbar)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        footerContainer = view.findViewById(ResourceIds.vg_buttons)

        return view
    }

    private fun bindFooterButtons(response: CatalogResponse) {
        val buttons = response.footer?.buttons
        // A null or empty button list hides the container. Otherwise old buttons are removed
        // first, so a second response with two buttons shows two, not four.
        if (buttons.isNullOrEmpty()) {
            footerContainer?.visibility = View.GONE
        } else {
            footerContainer?.removeAllViews()
            buttons.forEach { button ->
                CustomButtons.createForTile(activity, button)
                        .apply {
                            setOnClickListener { v ->
                                onFooterButtonClick(response, button, this@TemplateCatalogActionFragment, v)
                            }
                        }.run { footerContainer?.addView(this) }
            }
            footerContainer?.visibility = View.VISIBLE
        }
    }

    override fun createCall(context: Context): Call<SectionMapWithAction> {
        val pageState = pageArgs
        return ApiCalls.getActionsCatalogSections2(pageState?.url)
    }

    companion object {

        /**
         * Logs the offer click with the response's page metadata before running the tile's click
         * action against the fragment's activity.
         */
        private fun onFooterButtonClick(response: CatalogResponse, button: Tile, fragment: TemplateCatalogActionFragment, view: View) {
            AnalyticsTracker.trackOfferButtonClicked(response.page.metadata)
            button.onClick(fragment.activity)
        }
    }
}
