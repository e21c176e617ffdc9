package tv.molotov.core.authentication.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.authentication.domain.model.AuthenticationStateEntity

/**
 * Flow of the current [AuthenticationStateEntity].
 */
interface AuthenticationStateFlow : Flow<AuthenticationStateEntity>
