package tv.molotov.core.authentication.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.AuthenticationEntity

/**
 * Flow of the current [AuthenticationEntity].
 */
interface AuthenticationFlow : Flow<AuthenticationEntity?>
