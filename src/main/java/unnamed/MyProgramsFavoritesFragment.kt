/*
 * Shows the favorites list and binds both view models into the data-bound layout. It reloads
 * favorites on every resume and hides the root layout while paused. Each flow is collected only
 * while the view lifecycle is at least STARTED, in the view's lifecycle scope. Close-menu events
 * send a favorite-removed tracking request. On TV only, sort index changes move focus to the
 * matching row, tab refresh events close the menu, and focus landing on the separator or spacer is
 * passed on to the sections list.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.myPrograms.favorites.databinding.FragmentMyProgramsFavoritesBinding
import tv.molotov.android.myPrograms.shared.data.model.MyProgramsTabState
import tv.molotov.androidcore.binding.FragmentViewBinder
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

class MyProgramsFavoritesFragment : Fragment(R.layout.fragment_my_programs_favorites) {

    private val favoritesViewModel: FavoritesViewModel by viewModel()
    private val myProgramsViewModel: FavoritesFilterViewModel by viewModel()
    private val binding: FragmentMyProgramsFavoritesBinding by viewBinding(FragmentViewBinder(FragmentMyProgramsFavoritesBinding::class.java)::bind)
    private val tabState: MyProgramsTabState by inject()
    private val actionResolver: ActionResolver by inject()

    override fun onDestroyView() {
        // This runs before super.onDestroyView so the listed IDs are released while the view is
        // still present.
        releaseViews(view, R.id.empty_layout, R.id.empty_sections_layout, R.id.content_frame)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // rootLayout is nullable, so this does nothing when the bound layout has no such view.
        binding.rootLayout?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs on every resume, not just the first, so returning to the fragment
        // reloads the list.
        favoritesViewModel.refreshFavorites()
        binding.rootLayout?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setProgramsVm(favoritesViewModel)
        binding.setMenuVm(myProgramsViewModel)
        // The binding needs the view lifecycle owner so lifecycle-aware bound values update the
        // views and stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // flowWithLifecycle stops collection below STARTED and restarts it at STARTED. launchIn
        // ties the job to the view, so it is cancelled in onDestroyView.
        favoritesViewModel.closeMenuEventsFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    // Each event sends one tracking request, with the page name taken from a
                    // string resource.
                    actionResolver.resolveAction(
                        BackendActionEntity.TrackingRequest(
                            type = BackendActionEntity.TrackingRequest.Type.FAVORITE,
                            action = BackendActionEntity.TrackingRequest.Action.REMOVED,
                            properties = mapOf(BackendActionEntity.TrackingRequest.Properties.PAGE_NAME to getString(R.string.translatedTvGuide))
                        )
                    )
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // A null context, as after detach, counts as not TV.
        if (context?.isTv() == true) {
            myProgramsViewModel.sortIndexFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach { sortIndex ->
                    val layoutManager = binding.recyclerView?.layoutManager
                    // The position falls back to 0 when there is no layout manager or it is not
                    // linear. With first visible 5 and sortIndex 2, focus waits for the scroll.
                    // With first visible 1 and sortIndex 3, focus moves now.
                    val firstVisibleItemPosition = (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
                    if (firstVisibleItemPosition > sortIndex) {
                        // Wait for the scroll to settle before moving the focus
                        binding.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                // 0 is RecyclerView's idle scroll state. clearOnScrollListeners
                                // removes every listener on the list, not only this one.
                                if (newState == 0) {
                                    focusItem(sortIndex)
                                    binding.recyclerView?.clearOnScrollListeners()
                                }
                            }
                        })
                    } else {
                        focusItem(sortIndex)
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Focus reaching the separator is forwarded to the sections list.
            binding.separatorView?.onFocusChangeListener = View.OnFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    binding.emptySectionsLayout?.sectionsList?.requestFocus()
                }
            }

            binding.emptySectionsLayout?.spacerView?.onFocusChangeListener = View.OnFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    binding.emptySectionsLayout?.sectionsList?.requestFocus()
                }
            }

            tabState.refreshEvents
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    // Each tab refresh closes the favorites menu if it is open.
                    favoritesViewModel.closeMenuIfOpen()
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun focusItem(sortIndex: Int) {
        // A view holder exists only for a laid-out row. Otherwise the whole list takes focus.
        val view = binding.recyclerView?.findViewHolderForAdapterPosition(sortIndex)?.itemView
        if (view != null) {
            view.requestFocus()
        } else {
            binding.recyclerView?.requestFocus()
        }
    }
}
