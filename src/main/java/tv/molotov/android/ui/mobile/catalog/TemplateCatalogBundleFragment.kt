/*
 * A bundle catalog page that works like the action catalog: it fetches a SectionMapWithAction,
 * transforms it with the ActionPageState, shows the sections and binds the footer buttons. It also
 * tags each section with the page slug as its parent page. A separate footer frame is controlled
 * by request state: it is hidden on failure and, once loading stops, shown only when the list has
 * items.
 */
package tv.molotov.android.ui.mobile.catalog

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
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

open class TemplateCatalogBundleFragment : BaseSectionListFragment<SectionMapWithAction>() {

    /**
     * Both fields are assigned in onCreateView with !!, so the layout must contain footer and
     * vg_buttons or view creation throws NullPointerException.
     */
    private lateinit var footer: FrameLayout
    private lateinit var vgButtons: LinearLayout

    override fun updateSubtitle(anchor: NavItem) {
        if (!TextUtils.isEmpty(getTitle())) {
            super.updateSubtitle(anchor)
        }
    }

    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.fragment_template_catalog_bundle
    }

    override fun onPageResponse(
            response: SectionMapWithAction,
            reason: RequestReason
    ) {
        super.onPageResponse(response, reason)
        (pageArgs as? ActionPageState)?.run {
            val mapWithAction = response.transform(this)
            showSections(mapWithAction.catalog)

            // Every shown section records this page's slug as its parent page.
            for (section in mapWithAction.catalog) {
                section.context.parentPage = mapWithAction.page.slug
            }

            bindFooterButtons(mapWithAction)
        }
    }

    override fun applyResources(res: Resources) {
        // Only the toolbar is set up; res is not read.
        ToolbarUtils.setupToolbar(activity as AppCompatActivity?, toolbar)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        vgButtons = v.findViewById(ResourceIds.vg_buttons)!!
        footer = v.findViewById(ResourceIds.footer)!!

        return v
    }

    private fun setFooterVisible(makeVisible: Boolean) {
        footer.visibility = if (makeVisible) View.VISIBLE else View.GONE
    }

    /**
     * A failed request hides the whole footer, buttons included.
     */
    override fun onRequestFailure() {
        super.onRequestFailure()
        setFooterVisible(false)
    }

    override fun onStopLoading() {
        super.onStopLoading()
        // When loading stops, the footer shows only if the list has items. With 3 items it is
        // visible and with 0 it is hidden, whatever buttons were bound.
        setFooterVisible(adapter.itemCount != 0)
    }

    private fun bindFooterButtons(response: CatalogResponse) {
        val buttons = response.footer?.buttons
        // Only vgButtons is hidden here; footer visibility is set separately by onStopLoading and
        // onRequestFailure.
        if (buttons.isNullOrEmpty()) {
            vgButtons.visibility = View.GONE
        } else {
            // Old buttons are cleared before new ones are added, so repeated responses replace the
            // row instead of extending it.
            vgButtons.removeAllViews()
            buttons.forEach { button ->
                CustomButtons.createForTile(activity, button)
                        .apply {
                            setOnClickListener { v ->
                                onFooterButtonClick(response, button, this@TemplateCatalogBundleFragment, v)
                            }
                        }.run { vgButtons.addView(this) }
            }
            vgButtons.visibility = View.VISIBLE
        }
    }

    override fun createCall(context: Context): Call<SectionMapWithAction> {
        val pageState = pageArgs
        return ApiCalls.getActionsCatalogSections2(pageState?.url)
    }

    companion object {
        /**
         * Logs the offer click with the page metadata and then runs the tile's own click action on
         * the fragment's activity.
         */
        private fun onFooterButtonClick(response: CatalogResponse, button: Tile, fragment: TemplateCatalogBundleFragment, view: View) {
            AnalyticsTracker.trackOfferButtonClicked(response.page.metadata)
            button.onClick(fragment.activity)
        }
    }
}
