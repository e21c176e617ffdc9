/*
 * Builds a TooltipDelegate for this fragment from the tooltip, close and action-resolver inputs,
 * then binds it. getAnchor supplies the view for a given string key.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver

fun Fragment.attachTooltip(
    tooltipFlow: Flow<TooltipData?>,
    closeTooltipFlow: Flow<Unit>,
    actionResolver: ActionResolver,
    getAnchor: (String) -> View?,
) {
    val delegate = TooltipDelegate(this, tooltipFlow, closeTooltipFlow, actionResolver)

    delegate.bindTooltip(getAnchor)
}
