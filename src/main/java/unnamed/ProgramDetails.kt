package unnamed

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.program.api.model.ProgramDetailsNetworkModel
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.items.toProgram
import tv.molotov.core.shared.domain.model.items.ItemEntity

/** A program's detail page: the program it shows. */
data class ProgramDetails(val program: ItemEntity.Program)

/** Maps the API's program page; a program that does not map fails the whole page. */
object ProgramDetailsMapper {
    fun map(model: ProgramDetailsNetworkModel, deviceType: DeviceType): Result<DefaultErrorEntity, ProgramDetails> =
        when (val program = model.program.toProgram(deviceType)) {
            is Result.Success -> Result.Success(ProgramDetails(program.value))
            is Result.Failure -> program
        }
}
