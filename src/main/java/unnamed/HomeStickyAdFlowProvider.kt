/*
 * Creates a HomeStickyAdFlow by wrapping the repository's sticky ad flow in StickyAdFlowWrapper.
 */
package unnamed

import tv.molotov.android.home.domain.repo.HomeRepository
import tv.molotov.android.home.domain.usecase.HomeStickyAdFlow

object HomeStickyAdFlowProvider {
    fun create(repository: HomeRepository): HomeStickyAdFlow {
        return StickyAdFlowWrapper(repository)
    }
}
