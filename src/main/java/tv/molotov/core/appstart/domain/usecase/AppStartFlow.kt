/*
 * Declares a Flow type that emits app start states to its collectors.
 */
package tv.molotov.core.appstart.domain.usecase

import kotlinx.coroutines.flow.Flow

import unnamed.AppStart as AppStartState

interface AppStartFlow : Flow<AppStartState>
