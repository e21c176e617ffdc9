package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import tv.molotov.scroll_to_top.ScrollToTopManager

/**
 * Hands a scroll-to-top request to the screen that collects [scrollToTopFlow]. With no screen
 * collecting, the request is not taken and [scrollTop] answers false, so the caller navigates.
 */
class ScrollToTopManagerImpl : ScrollToTopManager {

    override val scrollToTopFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override fun scrollTop(): Boolean =
        scrollToTopFlow.subscriptionCount.value > 0 && scrollToTopFlow.tryEmit(Unit)
}
