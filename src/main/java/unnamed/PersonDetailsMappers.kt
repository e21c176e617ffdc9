package unnamed

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.person.api.model.PersonDetailsNetworkModel
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.items.toPerson
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType

/**
 * Maps a person page: the person itself must map, its programs section is kept only when it maps
 * (an empty or failing section is dropped), the sharing texts are taken as they are.
 */
fun PersonDetailsNetworkModel.toPersonDetailsEntity(deviceType: DeviceType): Result<DefaultErrorEntity, PersonDetailsEntity> =
    when (val mappedPerson = person.toPerson()) {
        is Result.Failure -> mappedPerson
        is Result.Success -> Result.Success(
            PersonDetailsEntity(
                person = mappedPerson.value,
                section = (programs?.mapSectionByDisplayType(deviceType) as? Result.Success)?.value,
                sharing = sharing,
            )
        )
    }

/** The data and domain layers share one person model. */
fun PersonDetailsEntity.toPersonDetails(): PersonDetailsEntity = this
