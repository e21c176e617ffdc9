package tv.molotov.android.player.friction.domain.repository

import tv.molotov.model.player.FrictionNetworkModel
import unnamed.FrictionOverquotaEntity

interface FrictionOverquotaRepository {

    /**
     * Builds overquota entities from one network friction model; none without a model.
     */
    fun getFrictionOverquotaEntities(frictionNetworkModel: FrictionNetworkModel?): List<FrictionOverquotaEntity>

}
