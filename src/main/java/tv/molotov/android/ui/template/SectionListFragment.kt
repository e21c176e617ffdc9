/*
 * Handles each page response for a section list. Tooltips are attached to the sections they
 * target, the response becomes a catalog, and the toolbar title is set. Users who are neither
 * PREMIUM nor VIP get an upsell CTA, then the sections are shown and a sticky ad is set up. Ads go
 * through the shared flow `events`: setupAdvertising emits a model into it, and the collector
 * started in onViewCreated reads it along with the cast state and loading changes. Subclasses
 * supply the CTA view and MotionLayout; the ad container is optional.
 */
package tv.molotov.android.ui.template

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableSharedFlow
import tv.molotov.android.feature.cast.CastOnFlow
import tv.molotov.model.action.Action
import tv.molotov.model.business.UserBadgeType
import tv.molotov.model.container.Advertising
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TooltipEntity
import tv.molotov.model.reponse.CatalogResponse
import tv.molotov.model.handle
import tv.molotov.model.transform
import tv.molotov.component.advertising.AdModel
import tv.molotov.component.advertising.collectStickyAds
import unnamed.toAdSizes
import unnamed.UserCache

abstract class SectionListFragment : BaseSectionListFragment<SectionMapResponse>() {

    // Define a function to return the CTA view
    abstract fun getCtaView(): View?

    // Define a function to return the MotionLayout
    abstract fun getMotionLayout(): MotionLayout?

    // Define a function to return the advertising layout
    open fun getAdvertisingLayout(): FrameLayout? = null

    /**
     * With replay 0 and one buffer slot, tryEmit does not suspend. A model emitted while nothing
     * is collecting is not replayed to a later collector, so delivery depends on the collection
     * started in onViewCreated.
     */
    private val events = MutableSharedFlow<AdModel.StickyAdModel?>(replay = 0, extraBufferCapacity = 1)

    /**
     * The base handling runs first, then tooltips, title, CTA, sections and advertising, in that
     * order.
     */
    override fun onPageResponse(response: SectionMapResponse, reason: RequestReason) {
        super.onPageResponse(response, reason)

        // Map tooltips to sections
        response.tooltips?.forEach { model ->
            val title = model.titleFormatter?.parts?.firstOrNull()?.text
            val content = model.contentFormatter?.parts?.firstOrNull()?.text
            val actions = model.actions

            // Each tooltip goes to the first section whose slug equals its target. A tooltip with
            // no matching section, or no sections at all, is skipped and the loop moves to the
            // next tooltip.
            val section = response.sections?.firstOrNull {
                it.slug == model.target
            } ?: return@forEach

            // The entity is set only when title, content, actions and target are all present;
            // otherwise it is set to null, which clears any tooltip set earlier on that section.
            // If two tooltips target the same slug, the later one wins.
            section.tooltipEntity =
                if (title != null && content != null && actions != null && model.target != null) {
                    TooltipEntity(title, content, actions)
                } else {
                    null
                }
        }

        val catalogResponse = response.transform()

        setToolbarTitle(catalogResponse)

        //setup CTA UPSEL
        if (UserCache.getUserBadgeType2() != UserBadgeType.PREMIUM && UserCache.getUserBadgeType2() != UserBadgeType.VIP) {
            catalogResponse.ctaAction?.let { ctaAction ->
                setupCta(ctaAction)
            }
        }

        showSections(catalogResponse.catalog)
        setupAdvertising(catalogResponse.advertising)
    }

    private fun setupCta(ctaAction: Action) {
        val ctaView = getCtaView()
        // If the subclass returns no CTA view, nothing is shown and the MotionLayout is left
        // untouched.
        if (ctaView != null) {
            getMotionLayout()?.visibility = View.VISIBLE
            ctaView.visibility = View.VISIBLE

            ctaView.setOnClickListener {
                ctaAction.handle()
            }
        }
    }

    private fun setupAdvertising(advertising: Advertising?) {
        val advertisingLayout = getAdvertisingLayout()
        if (advertising != null && advertisingLayout != null) {
            val adjustedSizes = toAdSizes(advertising.sizes)
            // A missing tag or format becomes an empty string; the local name shadows the `events`
            // field, which is why the emit below qualifies it.
            val events = AdModel.StickyAdModel(
                advertising.tag ?: "",
                advertising.format ?: "",
                adjustedSizes,
                advertising.keysValues,
                contentUrl = advertising.contentUrl
            )

            // Swipe-to-refresh is enabled only while the first attached child's top is at or below
            // the list's top edge. An empty list counts as offset 0, so refresh stays enabled.
            // Example: top = -40 after scrolling disables it, and top = 0 enables it again.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val scrollOffset = if (recyclerView.childCount == 0) {
                        0 // Empty list
                    } else {
                        recyclerView.getChildAt(0).top
                    }
                    swipeRefreshLayout.isEnabled = scrollOffset >= 0
                }
            })
            this@SectionListFragment.events.tryEmit(events)
        } else {
            // With no ad data or no container, the container, if there is one, is hidden.
            advertisingLayout?.visibility = View.GONE
        }
    }

    protected open fun setToolbarTitle(catalogResponse: CatalogResponse) {
        // The title falls back in order: page title if not blank, then the page arguments' title
        // if not blank, then "". Example: pageTitle "" and args title "News" gives "News".
        getToolbar()?.title = catalogResponse.pageTitle.takeIf { !it.isNullOrBlank() } ?: pageArgs?.title
            .takeIf { !it.isNullOrBlank() }
            ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container is looked up through a lambda on each use rather than captured once.
        // Loading changes are passed as the refresh signal.
        collectStickyAds(
            adManager = advertisingController,
            stickyAdFlow = events,
            isCastActiveFlow = CastOnFlow.isCastOnFlow,
            refreshAdFlow = loadingLiveData.asFlow(),
            getStickyAdContainer = { getAdvertisingLayout() }
        )
    }

}
