/*
 * Shows a person's detail page on TV as a grid: a full-width header row followed by tiles laid out
 * six to a row. The page state is read once in onCreate, and each onResume scrolls back to the
 * top, re-arms the scroll flag and reloads the detail. loadDetail shows the loading bar and
 * enqueues a PersonDetailCallback. That callback sets the header, rebuilds the sections with the
 * template made in onViewCreated, hides the bar and then runs an optional follow-up. After a
 * record add or delete, the fragment shows feedback, refreshes user data and reloads the page,
 * then moves focus to the first item.
 */
package tv.molotov.android.ui.tv.person

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.ui.template.item.SectionNavItemFactory
import tv.molotov.androidcore.AppInfos
import tv.molotov.app.base.databinding.FragmentPersonTvBinding
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.model.reponse.PersonHeader
import tv.molotov.model.response.WsDetailResponse
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.ActionPageState
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.AppStrings
import unnamed.ButtonIconRes
import unnamed.DimenResIds
import unnamed.FeedbackMessage
import unnamed.GridScroller
import unnamed.LayoutIds
import unnamed.OfferUrls
import unnamed.PersonHeaderAdapter
import unnamed.ResourceIds
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.fromBundle
import unnamed.fromIntent
import unnamed.isAliveFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class PersonFragmentTv : Fragment(LayoutIds.fragmentPersonTv) {

    private val binding: FragmentPersonTvBinding by viewBinding(
        FragmentViewBinder(FragmentPersonTvBinding::class.java)::bind
    )
    private val appInfos: AppInfos by inject()
    private val feedbackManager: FeedbackManager by inject()

    private var gridScroller: GridScroller? = null
    /**
     * True after each resume until consumeScrollToTopFlag first reads it, so the adapter gets true
     * at most once per resume.
     */
    private var shouldScrollToTop = true
    /**
     * Built in onViewCreated; while it is null, a detail response updates only the header and
     * leaves the sections as they are.
     */
    private var itemTemplate: SectionNavItemFactory? = null
    /**
     * Its url is the detail request target; while it is null, loadDetail sends no request.
     */
    private var personId: ActionPageState? = null
    /**
     * Replaced in onViewCreated by a manager with the same span setup, which is the one given to
     * the grid and to GridScroller.
     */
    private var layoutManager = GridLayoutManager(context, maxVisibleItems).apply {
        spanSizeLookup = FullRowSpanSizeLookup()
    }

    private fun showErrorFeedback(message: String?) {
        // A null message falls back to the localized unknown-error string.
        val errorMessage = message ?: getString(AppStrings.unknownError)
        feedbackManager.showFeedback(FeedbackMessage.Text({ errorMessage }))
    }

    /**
     * Gets six spans and routes its scroll, flag, error and record events back to this fragment's
     * methods.
     */
    private val adapter = PersonHeaderAdapter(
        maxVisibleItems,
        appInfos,
        onScrollToHeaderRequested = this::scrollToTop,
        onShouldScrollToContentRequested = this::consumeScrollToTopFlag,
        onDataLoadingError = this::showErrorFeedback,
        onRecordOp = this::onRecordOp
    ).apply { attachPage(TrackPage.unset()) }

    private fun loadDetail(onRefresh: () -> Unit = {}) {
        showLoading()
        // onRefresh runs only after a successful response; on error the callback only hides the
        // loading bar.
        val personId = personId ?: return
        val activity = activity ?: return
        // If getContentDetail2 returns null, no call is enqueued and the callback is never
        // created.
        ApiCalls.getContentDetail2(personId.url)?.enqueue(
            PersonDetailCallback(
                activity = activity,
                fragment = this,
                personParams = personId,
                onRefresh = onRefresh,
                tag = TAG
            )
        )
    }

    private fun showLoading() {
        binding.loadingBar.isVisible = true
    }

    private fun hideLoading() {
        binding.loadingBar.isVisible = false
    }

    private fun scrollToTop() {
        binding.castGrid.smoothScrollToPosition(0)
    }

    private fun consumeScrollToTopFlag(): Boolean {
        // Two calls in a row after a resume return true and then false.
        val result = shouldScrollToTop
        shouldScrollToTop = false
        return result
    }

    private fun focusFirstItem() {
        // Focus is requested 200 ms later through the view's queue; if no view has this id,
        // nothing happens.
        val firstFocusableItem = binding.root.findViewById<View?>(ResourceIds.firstItem)
        firstFocusableItem?.postDelayed({
            firstFocusableItem.requestFocus()
        }, 200)
    }

    private fun onRecordOp(action: RecordOp) {
        val message = when (action) {
            RecordOp.ADD -> {
                val text = getString(AppStrings.addSuccess)
                FeedbackMessage.Detailed.Plain({ text })
            }
            RecordOp.DELETE -> {
                val text = getString(AppStrings.deleteSuccess)
                FeedbackMessage.Detailed.WithIcon(
                    { text },
                    drawableRes = ButtonIconRes.deleteIcon
                )
            }
        }
        feedbackManager.showFeedback(message)
        // The detail is reloaded so the grid reflects the change, and focus goes to the first item
        // only once that reload succeeds.
        OfferUrls.refreshUserData(context)
        loadDetail {
            focusFirstItem()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle arguments take precedence; the activity intent is read only when they yield null,
        // and both are resolved against the app cache.
        personId = arguments?.fromBundle(App.getAppCache())
            ?: activity?.intent?.fromIntent(App.getAppCache())
    }

    override fun onResume() {
        super.onResume()
        // Go back to the first position.
        binding.castGrid.scrollToPosition(0)
        // Re-armed so that the first adapter query after this reload returns true.
        shouldScrollToTop = true
        loadDetail()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new manager is made for each new view, so the grid and GridScroller share the same
        // instance.
        layoutManager = GridLayoutManager(context, maxVisibleItems).apply {
            spanSizeLookup = FullRowSpanSizeLookup()
        }
        binding.castGrid.layoutManager = layoutManager
        binding.castGrid.adapter = adapter
        val itemSpacing = resources.getDimensionPixelSize(DimenResIds.itemSpacing)
        // Adds vertical spacing on every item and horizontal gaps between tiles in the same row.
        binding.castGrid.addItemDecoration(PersonItemDecoration(spacing = itemSpacing))
        val scroller = GridScroller(
            gridAdapter = adapter,
            gridLayoutManager = layoutManager,
            recyclerView = binding.castGrid
        )
        gridScroller = scroller
        itemTemplate = SectionNavItemFactory(scroller)
    }

    private class FullRowSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // 1st position is in full-length span.
            return when (position) {
                // The header takes all six spans, so it fills a row alone, and each later item
                // takes one column.
                0 -> maxVisibleItems
                else -> 1
            }
        }
    }

    private class PersonDetailCallback(
        activity: FragmentActivity,
        private val fragment: PersonFragmentTv,
        private val personParams: ActionPageState,
        private val onRefresh: () -> Unit,
        tag: String?
    ) : ApiCallback<WsDetailResponse>(activity, tag) {

        override fun onSuccessful(body: WsDetailResponse?) {
            super.onSuccessful(body)
            // If the body is null or the transformed header is not a PersonHeader, the adapter
            // keeps its previous header.
            val personHeader = body?.transform(personParams)?.detailHeader as? PersonHeader
            if (personHeader != null) {
                fragment.adapter.setPersonHeader(personHeader)
            }
            val personSection = body?.personSection
            // A missing section gives an empty list, so the clear below still empties the grid of
            // tiles.
            val tileSections = personSection?.let { listOf(it) } ?: emptyList()
            val itemTemplate = fragment.itemTemplate
            // Rebuild the list each time.
            if (itemTemplate != null) {
                fragment.adapter.clear()
                fragment.adapter.addSections(
                    tileSections,
                    itemTemplate
                )
            }
            fragment.hideLoading()
            // Runs last, after the grid is rebuilt and the bar hidden, for example focusFirstItem
            // after a record op.
            onRefresh()
        }

        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            fragment.hideLoading()
        }

        override fun skipResponse(): Boolean {
            // Also skips the response when isAliveFragment is false for the fragment.
            return super.skipResponse() || !fragment.isAliveFragment
        }
    }

    private class PersonItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            var position = parent.getChildAdapterPosition(view)
            // Views without an adapter position get no offsets.
            if (position == RecyclerView.NO_POSITION) return
            outRect.bottom = spacing
            outRect.top = spacing
            when (position) {
                0 -> {
                    // Header: offset by half of the spacing on the left.
                    outRect.left = spacing / 2
                    outRect.right = 0
                }
                else -> {
                    position-- // exclude header position.
                    val positionOffsetInSpan = position % maxVisibleItems
                    outRect.left = if (positionOffsetInSpan == 0) 0 else spacing
                    // Position 6 becomes 5, which is the last column (5), so it gets no right gap.
                    outRect.right = if (positionOffsetInSpan == maxVisibleItems - 1) 0 else spacing
                }
            }
        }
    }

    companion object {
        /**
         * Column count of the grid, also the span size of the header row.
         */
        private const val maxVisibleItems = 6
        /**
         * Passed as the tag to each PersonDetailCallback.
         */
        private val TAG = PersonFragmentTv::class.java.simpleName
    }
}
