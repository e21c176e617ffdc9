/*
 * Maps a seek allowance and an optional friction model to one overquota entity, or null.
 */
package tv.molotov.android.player.friction.domain.usecase

import tv.molotov.model.player.FrictionNetworkModel
import unnamed.FrictionOverquotaEntity

interface FrictionOverquotaUseCase {

    operator fun invoke(nbSeekAllowed: Int, frictionNetworkModel: FrictionNetworkModel?): FrictionOverquotaEntity?

}
