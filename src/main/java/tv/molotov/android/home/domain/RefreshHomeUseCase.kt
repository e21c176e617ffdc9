package tv.molotov.android.home.domain

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ba0

interface RefreshHomeUseCase {

    /**
     * Refreshes home content. force is passed on to the implementation unchanged.
     */
    suspend operator fun invoke(force: Boolean): ba0<DefaultErrorEntity, Unit>
}
