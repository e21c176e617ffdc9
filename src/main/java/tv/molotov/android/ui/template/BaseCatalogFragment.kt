package tv.molotov.android.ui.template

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableSharedFlow
import tv.molotov.android.feature.cast.CastOnFlow
import tv.molotov.component.advertising.AdModel
import tv.molotov.component.advertising.collectStickyAds
import tv.molotov.component.advertising.toStickyAdModel
import tv.molotov.model.action.Action
import tv.molotov.model.business.UserBadgeType
import tv.molotov.model.container.Advertising
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TooltipEntity
import tv.molotov.model.handle
import tv.molotov.model.reponse.CatalogResponse
import tv.molotov.model.transform
import unnamed.StickyAdModel
import unnamed.UserCache
import unnamed.toItemSizeEntities

/**
 * The base fragment for screens showing CatalogResponse-based content.
 */
abstract class BaseCatalogFragment : BaseSectionListFragment<SectionMapResponse>() {

    /**
     * The motion layout shown along with the cta container.
     * To be overridden by fragment implementations.
     */
    abstract val motionLayout: MotionLayout?

    /**
     * The cta container holding the cta button.
     * To be overridden by fragment implementations.
     */
    abstract val ctaView: View?

    /**
     * The ad container holding the ad.
     * To be overridden by fragment implementations.
     */
    open val adContainer: FrameLayout?
        get() = null

    /**
     * Flow of the sticky ads to display.
     */
    private val adEvents2 = MutableSharedFlow<AdModel.StickyAdModel?>(extraBufferCapacity = 1)

    /**
     * Shows the advertising banner.
     *
     * @param ad The advertising metadata.
     */
    private fun showAdvertising(ad: Advertising?) {
        val container = adContainer

        // With no ad or no container, the container is hidden if it exists and nothing is emitted.
        if (ad == null || container == null) {
            container?.visibility = View.GONE

            return
        }

        // Create a sticky ad model.
        val stickyAdModel = StickyAdModel(
            tag = ad.tag.orEmpty(),
            format = ad.format.orEmpty(),
            sizes = toItemSizeEntities(ad.sizes),
            keysValues = ad.keysValues,
            contentUrl = ad.contentUrl
        )

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // disable the refresh only if the recyclerView is on the top of the list.
                var topRowVerticalPosition = if ((recyclerView.childCount == 0)) 0 else recyclerView.getChildAt(0).top
                // Pull-to-refresh is enabled only while the first visible child starts at or below
                // the top edge. An empty list counts as being at the top.
                swipeRefreshLayout.isEnabled = topRowVerticalPosition >= 0
            }
        })
        // tryEmit never suspends. The single buffer slot lets one model wait for a busy collector.
        // With no collector yet the model is dropped, because the flow keeps no replay.
        adEvents2.tryEmit(stickyAdModel.toStickyAdModel())
    }

    /**
     * Displays the CTA action.
     *
     * @param ctaAction The CTA action.
     */
    private fun showCtaAction(ctaAction: Action) {
        val ctaContainer = ctaView
        // Without a CTA view the action is silently ignored.
        if (ctaContainer == null) {
            return
        }
        motionLayout?.visibility = View.VISIBLE
        ctaContainer.visibility = View.VISIBLE
        ctaContainer.setOnClickListener { onCtaClicked(ctaAction,it) }

    }

    /**
     * Call when user click on Cta button.
     *
     * @param ctaAction the action do when click
     * @param view cta button
     */
    private fun onCtaClicked(ctaAction: Action, view: View) {
        ctaAction.handle()
    }


    private fun resolveRootView(fragment: BaseCatalogFragment): ViewGroup? {
        // The sticky ads are rendered into adContainer, which is null unless a subclass overrides
        // it.
        return fragment.adContainer
    }

    override fun onPageResponse(response: SectionMapResponse, reason: RequestReason) {
        super.onPageResponse(response, reason)
        // Each tooltip is attached to the section whose slug equals its target. A tooltip whose
        // target matches no section is skipped.
        response.tooltips.orEmpty().forEach { tooltip ->
            val title: String? = tooltip.titleFormatter?.parts?.firstOrNull()?.text
            val description: String? = tooltip.contentFormatter?.parts?.firstOrNull()?.text
            val actions = tooltip.actions
            val target = tooltip.target
            // A tooltip entity is set only when title, content, actions and target are all
            // present. Otherwise the section's tooltip is cleared to null.
            response.sections?.firstOrNull { it.slug == target }?.tooltipEntity = if (title != null && description != null && actions != null && target != null) {
                TooltipEntity(
                    title = title,
                    content = description,
                    actions = actions
                )
            } else null
        }
        val catalogResponse = response.transform()
        // Update the page title.
        updateToolbarTitle(catalogResponse)

        // PREMIUM and VIP users never get the CTA. Other users get it only when the response
        // carries one.
        with(UserCache.getUserBadgeType2()) {
            if (this == UserBadgeType.PREMIUM || this == UserBadgeType.VIP) {
                // The user doesn't need to click the call to action.
            } else {
                val ctaAction = catalogResponse.ctaAction

                if (ctaAction != null) {
                    // Display the button if the user is neither premium nor VIP.
                    showCtaAction(ctaAction)
                }
            }
        }

        // Show the sections.
        showSections(catalogResponse.catalog)
        showAdvertising(catalogResponse.advertising)
    }

    /**
     * Updates the screen title of the toolbar based on the response.
     *
     * @param catalogResponse the response to the catalog call
     */
    protected open fun updateToolbarTitle(catalogResponse: CatalogResponse) {
        // The response title wins, then the page argument title, then an empty string. Blank
        // values count as missing, so a response title of " " falls back to pageArgs.
        toolbar?.title = when {
            !catalogResponse.pageTitle.isNullOrBlank() -> catalogResponse.pageTitle
            !pageArgs?.title.isNullOrBlank() -> pageArgs?.title
            else -> ""
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast state is read once, when the view is created.
        val castOnFlow = CastOnFlow.isCastOnFlow
        // Collection is bound to this fragment's lifecycle and pauses while loadingLiveData
        // reports no network.
        collectStickyAds(
            adManager = advertisingController,
            stickyAdFlow = adEvents2,
            isCastActiveFlow = castOnFlow,
            refreshAdFlow = loadingLiveData.asFlow(),
            getStickyAdContainer = {
                resolveRootView(this)
            }
        )
    }
}
