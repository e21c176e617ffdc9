/*
 * Drives splash screen startup with three independent coroutine loads in viewModelScope: refresh
 * config, refresh references and fetch pre-app-start actions. Config and reference failures are
 * published on errorState as an error kind. The pre-app-start result, whether success or failure,
 * goes straight to the caller's callback instead. The loads do not wait on one another, so the
 * order of calls does not fix the order in which they finish.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.molotov.android.di.SplashErrorType
import tv.molotov.core.config.domain.ConfigFlow
import tv.molotov.core.config.domain.RefreshConfigUseCase
import tv.molotov.core.preAppstart.domain.GetPreAppStartUseCase
import tv.molotov.core.reference.domain.ReferencesFlow
import tv.molotov.core.reference.domain.RefreshReferencesUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

class SplashViewModel(
    val configFlow: ConfigFlow,
    private val refreshConfigUseCase: RefreshConfigUseCase,
    val referencesFlow: ReferencesFlow,
    private val refreshReferencesUseCase: RefreshReferencesUseCase,
    private val getPreAppStart: GetPreAppStartUseCase,
) : ViewModel() {
    /**
     * Holds only the latest failure, so a later failing load overwrites an earlier one.
     */
    val errorState: MutableStateFlow<SplashErrorType?> = MutableStateFlow(null)

    fun loadConfig() =
        viewModelScope.launch {
            val result = refreshConfigUseCase.invoke()
            if (result is Result.Failure) {
                errorState.value = SplashErrorType.CONFIG
            }
        }

    /**
     * The callback is skipped if the ViewModel is cleared before the fetch returns.
     */
    fun loadPreAppStart(onAppStartReceived: (Result<DefaultErrorEntity, List<BackendActionEntity>>) -> Unit) =
        viewModelScope.launch {
            val result = getPreAppStart.invoke()
            onAppStartReceived(result)
        }

    fun loadReferences() =
        viewModelScope.launch {
            val result = refreshReferencesUseCase.invoke()
            if (result is Result.Failure) {
                errorState.value = SplashErrorType.REFERENCES
            }
        }

    fun clearError() {
        errorState.value = null
    }
}
