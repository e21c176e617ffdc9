/*
 * Runs the splash screen's startup loading: config, references and pre-app-start data are each
 * fetched in a separate coroutine in viewModelScope. Each method returns its Job, so the caller
 * can wait for or cancel it. Config and references failures are not returned to the caller; they
 * are recorded in errorState. The pre-app-start result, whether success or error, is passed to a
 * callback. clear() resets the recorded error.
 */
package tv.molotov.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.molotov.core.config.domain.ConfigFlow
import tv.molotov.core.config.domain.RefreshConfigUseCase
import tv.molotov.core.preAppstart.domain.GetPreAppStartUseCase
import tv.molotov.core.reference.domain.ReferencesFlow
import tv.molotov.core.reference.domain.RefreshReferencesUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.Result

class SplashViewModel(
        val configFlow: ConfigFlow,
        private val refreshConfigUseCase: RefreshConfigUseCase,
        val referencesFlow: ReferencesFlow,
        private val refreshReferencesUseCase: RefreshReferencesUseCase,
        private val getPreAppStart: GetPreAppStartUseCase
) : ViewModel() {

    /**
     * Null means no failure has been recorded. Only one value is held, so if config and references
     * both fail, the one that finishes last wins.
     */
    val errorState = MutableStateFlow<SplashErrorType?>(null)

    fun clear() {
        errorState.value = null
    }

    fun getConfig(): Job = viewModelScope.launch {
        if (refreshConfigUseCase() is Result.Error) errorState.value = SplashErrorType.CONFIG
    }

    fun getPreAppStart(
            onAppStartReceived: (Result<DefaultErrorEntity, List<BackendActionEntity>>) -> Unit
    ): Job = viewModelScope.launch {
        // The callback gets the raw Result, so the caller must handle the error case itself;
        // errorState is not touched here.
        getPreAppStart.invoke().also { onAppStartReceived(it) }
    }

    fun getReferences(): Job = viewModelScope.launch {
        if (refreshReferencesUseCase() is Result.Error) errorState.value = SplashErrorType.REFERENCES
    }
}
