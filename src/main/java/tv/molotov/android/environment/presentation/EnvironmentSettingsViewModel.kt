/*
 * Backs an environment settings screen: it loads the stored environment and key, exposes
 * selectable backend options, and switches the app to the chosen backend once a check says it is
 * available. Three state flows (stored environment, selected key, custom URL) are combined into
 * uim, and option callbacks and updateCustomUrl write back into the selected key, which rebuilds
 * the list. load must run before uim emits anything but null, and switchEnvironment reads the
 * selection and custom URL at call time. Dynamic URLs load separately into their own state.
 */
package tv.molotov.android.environment.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.molotov.android.environment.domain.model.EnvKey
import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.android.environment.domain.usecase.CheckEnvironmentUseCase
import tv.molotov.android.environment.domain.usecase.GetCurrentEnvironmentUseCase
import tv.molotov.android.environment.domain.usecase.GetDynamicEnvUrlsUseCase
import tv.molotov.android.environment.domain.usecase.GetEnvKeyUseCase
import tv.molotov.android.environment.domain.usecase.SetEnvKeyUseCase
import tv.molotov.android.environment.domain.usecase.SwitchEnvironmentUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import unnamed.R
import unnamed.EnvironmentEntity
import unnamed.FeedbackMessage
import unnamed.NetworkChecker
import unnamed.Result

/**
 * Holds the environment configurations of the application.
 */
class EnvironmentSettingsViewModel(
    private val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase,
    private val switchEnvironmentUseCase: SwitchEnvironmentUseCase,
    private val checkEnvironmentUseCase: CheckEnvironmentUseCase,
    private val feedbackManager: FeedbackManager,
    private val getEnvKeyUseCase: GetEnvKeyUseCase,
    private val setEnvKeyUseCase: SetEnvKeyUseCase,
    private val getDynamicEnvUrlsUseCase: GetDynamicEnvUrlsUseCase
) : ViewModel() {

    /**
     * Stays null until load finishes, and uim emits null while it is null.
     */
    private val _currentEnvironment = MutableStateFlow<DefaultEnvironment?>(null)
    /**
     * Key chosen on screen, which can differ from the stored key until switchEnvironment persists
     * it.
     */
    private val _selectedEnvKey = MutableStateFlow<EnvKey?>(null)
    private val _customUrl = MutableStateFlow("")

    /**
     * Rebuilt whenever any of the three flows changes, and the on-screen selection wins over the
     * stored key. For example, stored PROD with STAGING selected marks only the Staging option as
     * selected. Sharing stops 5 seconds after the last subscriber leaves.
     */
    val uim: StateFlow<List<EnvironmentOption>?> = combine(_currentEnvironment, _selectedEnvKey, _customUrl) { currentEnvironment, selectedEnvKey, customUrl ->
        if (currentEnvironment == null) return@combine null

        val currentEnvKey = selectedEnvKey ?: currentEnvironment.currentEnvKey

        buildEnvOptions(customUrl, currentEnvKey).values.toList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Null only before the first loadDynamicEnvUrls call.
     */
    private val _dynamicUrls = MutableStateFlow<DynamicUrlsState?>(null)

    /**
     * The initial null is filtered out, so collectors only ever see Loading, Error or Loaded.
     */
    val dynamicUrls: Flow<DynamicUrlsState> = _dynamicUrls
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
        .filterNotNull()

    /**
     * Get the base API URL of the current environment of the app.
     */
    fun getFormattedCurrentEnvironment(): LiveData<String> = _currentEnvironment.map { it?.currentEnvironment?.baseApiUrl ?: "" }.asLiveData()

    /**
     * Refresh current environment.
     */
    fun load() {
        // Resets the selection to the stored key, so any unsaved on-screen choice is dropped.
        viewModelScope.launch {
            val currentEnvironment = getCurrentEnvironmentUseCase()
            val currentEnvKey = getEnvKeyUseCase()

            // tryEmit on a MutableStateFlow always succeeds because it never suspends.
            _currentEnvironment.tryEmit(DefaultEnvironment(currentEnvironment, currentEnvKey))
            _selectedEnvKey.value = currentEnvKey
        }
    }

    /**
     * Load dynamic environments URLs.
     */
    fun loadDynamicEnvUrls() {
        viewModelScope.launch {
            // Loading is set before the request, so every repeated call shows Loading again.
            _dynamicUrls.update { DynamicUrlsState.Loading }

            when (val response = getDynamicEnvUrlsUseCase()) {
                is Result.Error -> _dynamicUrls.update { DynamicUrlsState.Error }
                is Result.Success -> _dynamicUrls.update { DynamicUrlsState.Loaded(response.data) }
            }
        }
    }

    /**
     * Typing a URL also selects CUSTOM, so the edit applies to the option that switchEnvironment
     * will use.
     */
    fun updateCustomUrl(url: String) {
        _customUrl.value = url

        if (_selectedEnvKey.value != EnvKey.CUSTOM) selectEnvKey(EnvKey.CUSTOM)
    }

    /**
     * Check if the network is not available.
     * @param context Context of the application.
     */
    fun isNetworkUnavailable(context: Context) = !NetworkChecker.isConnected(context)

    /**
     * Switch to the selected environment if the backend is available.
     * @param context Context of the application.
     * @return The job of the check and switch, or null when nothing is selected.
     */
    fun switchEnvironment(context: Context): Job? {
        // Returns null without launching anything when no key is selected yet, for example before
        // load.
        val envKey = _selectedEnvKey.value ?: return null
        val environment = resolveSelectedEntity() ?: return null

        return viewModelScope.launch {
            // The empty-URL check runs inside the coroutine, so the caller still gets a Job, which
            // ends after the error is shown.
            if (envKey == EnvKey.CUSTOM && _customUrl.value.isEmpty()) {
                feedbackManager.showFeedback(FeedbackMessage.Error({ it.getString(R.string.environment_custom_url_empty) }))

                return@launch
            }

            // The key is persisted and the switch made only when the check reports the backend
            // available, so the stored key is unchanged on failure.
            val envAvailable = checkEnvironmentUseCase(environment.baseApiUrl)
            if (envAvailable) {
                setEnvKeyUseCase(envKey)
                switchEnvironmentUseCase(environment, context)
            } else {
                feedbackManager.showFeedback(FeedbackMessage.Error({ it.getString(R.string.environment_switch_failure) }))
            }
        }
    }

    /**
     * Only the option whose key equals currentEnvKey is flagged selected. Each click callback only
     * changes the selection and never switches anything.
     */
    private fun buildEnvOptions(workspaceUrl: String, currentEnvKey: EnvKey): Map<EnvKey, EnvironmentOption> {
        return mapOf(
            EnvKey.PROD to EnvironmentOption.Constant("Prod", Environment.PROD.entity.baseApiUrl, currentEnvKey == EnvKey.PROD) { selectEnvKey(EnvKey.PROD) },
            EnvKey.STAGING to EnvironmentOption.Constant("Staging", Environment.STAGING.entity.baseApiUrl, currentEnvKey == EnvKey.STAGING) { selectEnvKey(EnvKey.STAGING) },
            EnvKey.DEV to EnvironmentOption.Constant("Dev", Environment.DEV.entity.baseApiUrl, currentEnvKey == EnvKey.DEV) { selectEnvKey(EnvKey.DEV) },
            EnvKey.CUSTOM to EnvironmentOption.Workspace(EnvKey.CUSTOM, workspaceUrl, currentEnvKey == EnvKey.CUSTOM) { selectEnvKey(EnvKey.CUSTOM) }
        )
    }

    private fun resolveSelectedEntity() = _selectedEnvKey.value?.let {
        when (it) {
            EnvKey.PROD -> Environment.PROD.entity
            EnvKey.STAGING -> Environment.STAGING.entity
            EnvKey.DEV -> Environment.DEV.entity
            EnvKey.CUSTOM -> {
                // A custom URL that contains the staging domain is based on the STAGING entity,
                // and any other URL on DEV.
                val baseEnv = if (_customUrl.value.contains(Environment.STAGING.entity.domain)) {
                    Environment.STAGING
                } else Environment.DEV

                // Only baseApiUrl is replaced, built as the key's prefix, then the typed URL, then
                // the key's suffix.
                baseEnv.entity.copy(baseApiUrl = "${it.prefix}${_customUrl.value}${it.suffix}")
            }
        }
    }

    private fun selectEnvKey(newEnvKey: EnvKey) {
        _selectedEnvKey.value = newEnvKey
    }

    /**
     * Pairs the stored environment with the key read in the same load call.
     */
    private data class DefaultEnvironment(
        val currentEnvironment: EnvironmentEntity,
        val currentEnvKey: EnvKey
    )
}
