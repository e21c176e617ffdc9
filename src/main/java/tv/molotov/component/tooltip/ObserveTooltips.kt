package tv.molotov.component.tooltip

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.designSystem.tooltip.Tooltip
import unnamed.TooltipUiModel

/**
 * Shows each tooltip of [shows] over the view that [anchorFor] gives for its target (none: it is
 * not shown), while the fragment's view is started; [hides] closes the one shown. Showing it runs
 * its on-display actions; a tap on it runs its close action and closes it.
 */
fun observeTooltips(
    fragment: Fragment,
    shows: Flow<TooltipUiModel>,
    hides: Flow<Unit>,
    actionResolver: ActionResolver,
    anchorFor: (String) -> View?
) {
    val owner = fragment.viewLifecycleOwner
    var shown: Tooltip? = null
    shows.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).onEach { model ->
        val anchor = model.target?.let(anchorFor) ?: return@onEach
        shown?.dismiss()
        shown = Tooltip.Builder(anchor.context)
            .anchor(anchor, 0, 0, true)
            .title(model.title)
            .text(model.description)
            .dismissible(true)
            .onAction { model.closeAction?.let { actionResolver.resolveAction(it) } }
            .build()
            .onDismiss { if (shown === it) shown = null }
            .also { it.show(anchor, Tooltip.Gravity.TOP) }
        model.interactionsEntity?.onDisplay?.let { actionResolver.resolveActions(it) }
    }.launchIn(owner.lifecycleScope)
    hides.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).onEach {
        shown?.dismiss()
        shown = null
    }.launchIn(owner.lifecycleScope)
}
