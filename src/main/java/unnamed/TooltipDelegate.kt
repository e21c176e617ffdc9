/*
 * Shows a tooltip on a fragment in response to flow emissions. delegate must be called once the
 * fragment has a view, because both collections use viewLifecycleOwner. Each emitted TooltipModel
 * may build a new z00, which is then attached to an anchor view found through the supplied lookup.
 * currentTooltip is the state both flows share: dismissTooltip clears it on each close-flow
 * emission and again on the fragment's onStop.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * Helper class to manage Tooltip
 * Needs a [Flow] of [TooltipModel] can be cancelled with a [Flow<Unit>]
 * see [delegate]
 */
class CustomTooltip(
  private val fragment: Fragment,
  private val tooltipFlow: Flow<TooltipModel?>,
  private val closeTooltipFlow: Flow<Unit>,
  private val actionResolver: ActionResolver
) {
  /**
   * Kept across emissions, and reset to null only by dismissTooltip.
   */
  private var currentTooltip: z00? = null

  /**
   * Builds the z00 from tooltip resources and a layout. The two callbacks resolve the model's
   * close action and its onDisplay actions through actionResolver, and each does so only when its
   * value is not null.
   */
  private fun buildTooltip(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    closeBackendAction: BackendActionEntity?,
    interactionsEntity: List<BackendActionEntity>?
  ): z00 {
    return z00.a(context)
      .S0(ss.ALIGN_ANCHOR)
      .t1(R.dimen.tooltip_width)
      .r1(R.dimen.tooltip_height)
      .m1(R.layout.tooltip)
      .X0(R.color.tooltip_text)
      .b1(R.dimen.tooltip_arrow_width)
      .V0(R.dimen.tooltip_arrow_height)
      .c1(true)
      .g1(true)
      .i1(false)
      .e1(false)
      .y1(1)
      .u1 {
        closeBackendAction?.let { actionResolver.resolveAction(closeBackendAction) }
      }
      .w1 {
        interactionsEntity?.let { actionResolver.resolveActions(it) }
      }
      .Y0(b10.FADE)
      .o1(lifecycleOwner)
      .a()
  }

  /**
   * Calls G on the current tooltip, if there is one, and drops the reference so that the next
   * emission builds a fresh tooltip.
   */
  private fun dismissTooltip(){
    currentTooltip?.G()
    currentTooltip = null
  }

  /**
   * getAnchor maps an anchor id to a view. If it returns null for both ids, the tooltip is built
   * but never passed to b.
   */
  fun delegate(getAnchor: (String) -> View?) {

    // This observer is on the fragment lifecycle rather than the view lifecycle, so onStop clears
    // the tooltip in addition to the flow collection pausing below STARTED.
    fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        dismissTooltip()
      }
    })

    fragment.run {
      tooltipFlow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .onEach {
          // A tooltip is built when there is none, or when l0 returns anything but true. A null
          // model still builds one, with null callbacks and null text.
          if (currentTooltip?.l0() != true) {
            currentTooltip = buildTooltip(
              context = requireContext(),
              lifecycleOwner = viewLifecycleOwner,
              closeBackendAction = it?.action,
              interactionsEntity = it?.tooltip?.onDisplay
            )

            // anchorId is tried first. fallbackAnchorId is used when anchorId is null or its
            // lookup returns null: for example, if "a" finds no view and "b" does, the view for
            // "b" is used.
            val anchor = it?.anchorId?.let { getAnchor(it) }
              ?: it?.fallbackAnchorId?.let { getAnchor(it) }

            if(anchor != null) {
              // The inflated tooltip layout must contain views with the ids title and description,
              // because findViewById is called on the view from Q.
              currentTooltip?.Q()?.run {
                findViewById<TextView>(R.id.title).text = it?.title
                findViewById<TextView>(R.id.description).text = it?.description
              }
              // The !! holds because currentTooltip was assigned earlier in this same callback.
              anchor.b(currentTooltip!!)
            }
          }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

      // Every close emission dismisses whatever tooltip is current, and emissions are only
      // collected while the view is at least STARTED.
      closeTooltipFlow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .onEach { dismissTooltip() }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
  }

  companion object
}
