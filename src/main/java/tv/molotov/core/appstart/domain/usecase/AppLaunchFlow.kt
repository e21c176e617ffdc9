/*
 * Declares a Flow type that emits app launch states to its collectors.
 */
package tv.molotov.core.appstart.domain.usecase

import kotlinx.coroutines.flow.Flow

import unnamed.AppState as AppLaunchState

interface AppLaunchFlow : Flow<AppLaunchState>
