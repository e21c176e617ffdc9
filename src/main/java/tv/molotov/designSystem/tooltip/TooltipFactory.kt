package tv.molotov.designSystem.tooltip

import android.content.Context
import android.view.View
import kotlinx.coroutines.delay
import unnamed.Logger as Logger2
import unnamed.Result

/**
 * Factory for creating tooltips.
 *
 * In addition to the usual builder parameter, this builder needs:
 * * an unique id for every tooltip, so the same tooltip is not created twice while one is active
 * * an optional callback when the tooltip disappears.
 *
 */
object TooltipFactory {

    class TooltipAlreadyExistException(id: String) :
        Exception("A tooltip with id : \"$id\" already exist")

    /**
     * These are the ids of tooltips that have been created and not yet released. The dismiss and
     * hide listeners added in showTooltip remove an id, as does showTooltip when it cannot show.
     */
    private val activeIds = mutableSetOf<String>()

    private fun runCloseAction(onCloseAction: (() -> Unit)?) {
        onCloseAction?.invoke()
    }

    /**
     * One flag controls touches both inside and outside the tooltip. Touches are not consumed.
     */
    private fun createStyle(shouldDismissOnTouch: Boolean): DismissPolicy {
        return DismissPolicy.Builder()
            .dismissOnTouchInside(shouldDismissOnTouch)
            .dismissOnTouchOutside(shouldDismissOnTouch)
            .consumeTouch(false)
            .build()
    }

    /**
     * Creates a tooltip with the builder pattern (but with default values)
     *
     * @param context current context
     * @param targetView view the tooltip will be displayed next to
     * @param id unique id for this tooltip
     * @param titleText optional title
     * @param bodyText optional body
     * @param onCloseAction optional callback for when the tooltip disappears
     * @param shouldDismissOnTouch if the tooltip disappears when touched
     * @return A Result object which contains either the tooltip built in a Success object or an exception
     *   inside a Failure object when a tooltip already exist with the given ID.
     */
    fun createTooltip(
            context: Context,
            targetView: View,
            id: String,
            titleText: String?,
            bodyText: String?,
            onCloseAction: (() -> Unit)?,
            shouldDismissOnTouch: Boolean
    ): Result<TooltipAlreadyExistException, Tooltip> {
        // A duplicate id fails without building anything, and the exception is logged as well as
        // returned.
        if (activeIds.contains(id)) {
            val e = TooltipAlreadyExistException(id)
            Logger2.logError(e)
            return Result.Failure(e)
        } else {
            // The id is reserved at creation, before showing, so a second create with the same id
            // fails even if the first tooltip has not appeared yet.
            activeIds.add(id)
        }

        return Tooltip.Builder(context)
            .anchor(
                targetView,
                0,
                0,
                true
            )
            .showArrow(true)
            .floatingAnimation(Tooltip.Animation.defaultAnimation())
            .onClose { runCloseAction(onCloseAction) }
            .dismissPolicy(createStyle(shouldDismissOnTouch))
            .id(id)
            .run {
                // Title and body are each optional; only the non-null ones are set.
                titleText?.let { title(it) }
                bodyText?.let { body(it) }

                Result.Success(create())
            }
    }

    /**
     * Show tooltip after specified delay.
     *
     * @param parent parent view for the tooltip
     * @param tooltip tooltip to show
     * @param withDelay delay after which the tooltip is show in ms, immediately if null.
     */
    suspend fun showTooltip(
            parent: View,
            tooltip: Tooltip,
            withDelay: Long?
    ) {
        // The delay is cancellable, so cancelling the coroutine here means the tooltip is never
        // shown.
        withDelay?.let { delay(it) }

        //do not show tooltip if parent is not attached to window
        if (parent.windowToken == null) {
            // When returning here, no release listeners are attached, so the id is released now.
            activeIds.remove(tooltip.id)
            return
        }

        //track tooltip ids
        tooltip
            .doOnDismiss { removeOnDismiss(tooltip, it) }
            .doOnHide { removeOnHide(tooltip, it) }
        // The listeners are registered before show, so even an immediate dismissal releases the
        // id.
        tooltip.show(parent, Tooltip.Gravity.TOP)
    }

    /**
     * Dismiss and hide both release the id, and removing an id that is already gone does nothing.
     */
    private fun removeOnDismiss(tooltip: Tooltip, target: Tooltip) {
        activeIds.remove(tooltip.id)
    }

    private fun removeOnHide(tooltip: Tooltip, target: Tooltip) {
        activeIds.remove(tooltip.id)
    }
}
