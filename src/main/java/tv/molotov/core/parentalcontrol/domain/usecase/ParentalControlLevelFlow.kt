/*
 * Named Flow type of nullable parental-control levels, adding no members of its own.
 */
package tv.molotov.core.parentalcontrol.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.ParentalControlLevel

interface ParentalControlLevelFlow : Flow<ParentalControlLevel?>
