/*
 * Shows backend-driven tooltips as Balloon popups anchored to a fragment's views. bindAnchor reads
 * viewLifecycleOwner and requireContext, so it needs the fragment's view to exist. It collects two
 * flows while that view is at least STARTED. Tooltip items build a balloon, fill in its title and
 * description and attach it to an anchor view, while close signals drop it. The single balloon
 * field is the shared state, and it is also cleared when the fragment stops.
 */
package tv.molotov.component.tooltip

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.skydoves.balloon.Balloon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.R
import unnamed.TooltipItem
import unnamed.al
import unnamed.b
import unnamed.bs

internal class CustomTooltip(
    private val fragment: Fragment,
    private val tooltipFlow: Flow<TooltipItem?>,
    private val closeTooltipFlow: Flow<Unit?>,
    private val actionResolver: ActionResolver
) {

    /**
     * Holds at most one tooltip at a time; it is replaced on each shown emission and nulled on
     * dismissal.
     */
    private var balloon: Balloon? = null

    private fun createBalloon(
        context: Context,
        lifecycle: LifecycleOwner,
        closeBackendAction: BackendActionEntity?,
        interactionsEntity: List<BackendActionEntity>?,
    ): Balloon {
        return Balloon.Builder(context).run {
            S0(al.ALIGN_ANCHOR)
            t1(R.dimen.tooltip_arrow_size)
            r1(R.dimen.tooltip_padding)
            m1(R.color.tooltip_background)
            X0(R.layout.custom_tooltip)
            b1(R.dimen.tooltip_width)
            V0(R.dimen.tooltip_corner_radius)
            c1(true)
            g1(true)
            i1(false)
            e1(false)
            y1(1)
            // Resolves the close action only when the item supplied one.
            u1 {
                closeBackendAction?.let {
                    actionResolver.resolveAction(it)
                }
            }
            // Passes the item's onDisplay interactions to the resolver when the list is not null.
            w1 {
                interactionsEntity?.let {
                    actionResolver.resolveActions(it)
                }
            }
            Y0(bs.FADE)
            setLifecycleOwner(lifecycle)
        }.build()
    }

    /**
     * Calls G on the current balloon, if any, and clears the reference so the next emission builds
     * a fresh one.
     */
    private fun dismissBalloon() {
        balloon?.G()
        balloon = null
    }

    fun bindAnchor(
        getAnchor: (String) -> View?
    ) {
        // Observes the fragment lifecycle rather than the view lifecycle, so the tooltip is
        // dropped on every fragment stop.
        fragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                    dismissBalloon()
                }
            }
        )
        tooltipFlow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach {
            // Leaves the existing balloon in place and ignores this item when l0 reports true.
            if (balloon?.l0() == true) return@onEach
            balloon = createBalloon(
                fragment.requireContext(),
                fragment.viewLifecycleOwner,
                closeBackendAction = it?.closeBackendAction,
                interactionsEntity = it?.tooltip?.onDisplay
            )
            // Tries anchorId first and then fallbackAnchorId. If getAnchor finds neither view, the
            // emission ends without attaching the balloon.
            val anchor = (it?.anchorId?.let(getAnchor) ?: it?.fallbackAnchorId?.let(getAnchor))
                ?: return@onEach
            // Writes the item's texts into the custom_tooltip layout; a null item sets both views
            // to null text.
            balloon?.Q()?.let { contentView ->
                contentView.findViewById<TextView>(R.id.tooltip_title).apply {
                    text = it?.title
                }
                contentView.findViewById<TextView>(R.id.tooltip_description).apply {
                    text = it?.description
                }
            }
            anchor.b(balloon!!)
        }.launchIn(
            fragment.viewLifecycleOwner.lifecycleScope,
        )

        // Any emission, including null, dismisses the current tooltip.
        closeTooltipFlow.flowWithLifecycle(
            fragment.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach {
            dismissBalloon()
        }.launchIn(
            fragment.viewLifecycleOwner.lifecycleScope
        )
    }

    private companion object
}
