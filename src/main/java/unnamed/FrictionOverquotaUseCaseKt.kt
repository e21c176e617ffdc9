package unnamed

import tv.molotov.android.player.friction.domain.repository.FrictionOverquotaRepository
import tv.molotov.android.player.friction.domain.usecase.FrictionOverquotaUseCase

/**
 * The tooltip to show for the seeks still allowed: the entity of the last limit that the count has
 * come down to (the smallest limit at or above it; the repository lists them highest first). No
 * model, a count above every limit, or -1 (no count) gives none.
 */
fun createFrictionOverquotaUseCase(repository: FrictionOverquotaRepository) =
    object : FrictionOverquotaUseCase {
        override fun invoke(nbSeekAllowed: Int, frictionNetworkModel: tv.molotov.model.player.FrictionNetworkModel?) =
            frictionNetworkModel?.let { model ->
                repository.getFrictionOverquotaEntities(model).lastOrNull { nbSeekAllowed in 0..it.limit }
            }
    }
