/*
 * Exposes login, device and user state to a view as LiveData, and runs device-fetch, login and
 * logout actions. The injected flows become LiveData when the view model is built, then turn into
 * display values: a visibility flag from the connection state, the first device's name, and a user
 * label. Each action launches in viewModelScope, shows the loading flag, clears the last error,
 * awaits its use case, posts the error if the result is a Failure, then hides the flag. Email and
 * password come from input LiveData that callers write before login runs.
 */
package tv.molotov.android.login.presentation.viewmodel

import android.view.View
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import tv.molotov.core.authentication.domain.model.AuthenticationStateEntity
import tv.molotov.core.authentication.domain.usecase.AuthenticationStateFlow
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.core.authentication.domain.usecase.LogoutUseCase
import tv.molotov.core.device.domain.usecase.DeviceFlow
import tv.molotov.core.device.domain.usecase.FetchDevicesUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.domain.usecase.UserFlow

import unnamed.Result as Result2
import unnamed.UserEntity

class LoginViewModel(
    authenticationState: AuthenticationStateFlow,
    private val loginWithEmailUseCase: LoginWithEmailUseCase,
    private val fetchDeviceUseCase: FetchDevicesUseCase,
    deviceFlow: DeviceFlow,
    private val logoutUseCase: LogoutUseCase,
    userFlow: UserFlow
) : ViewModel() {

    /**
     * asLiveData collects the flow only while this LiveData has an active observer.
     */
    private val authenticationState: LiveData<AuthenticationStateEntity> = authenticationState.asLiveData()

    private val userLabel: LiveData<String> = Transformations.map(userFlow.asLiveData(), UserLabelMapper())

    fun getAuthenticationState(): LiveData<AuthenticationStateEntity> = authenticationState

    fun getUserLabel(): LiveData<String> = userLabel

    /**
     * Starts as GONE, so nothing shows as loading until an action runs.
     */
    private val loadingVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    fun getLoadingVisibility(): MutableLiveData<Int> = loadingVisibility

    private val errorEntity: MutableLiveData<DefaultErrorEntity> = MutableLiveData()
    fun getErrorEntity(): MutableLiveData<DefaultErrorEntity> = errorEntity

    /**
     * This when has no else branch, so it must cover every state subtype. A new subtype will not
     * compile until it is mapped here.
     */
    private fun toVisibility(entity: AuthenticationStateEntity) = when (entity) {
        is AuthenticationStateEntity.Connected -> View.VISIBLE
        is AuthenticationStateEntity.Disconnected -> View.GONE
    }

    /**
     * Property initializers run in order, so this must stay below the authenticationState property
     * it reads.
     */
    private val visibility: LiveData<Int> = Transformations.map(this.authenticationState) { toVisibility(it) }
    fun getVisibility(): LiveData<Int> = visibility

    /**
     * Only the first device is shown. An empty list gives an empty string.
     */
    private val deviceName: LiveData<String> = deviceFlow.map { list -> list.firstOrNull()?.name ?: "" }.asLiveData()
    fun getDeviceName(): LiveData<String> = deviceName

    private val emailInput: MutableLiveData<String> = MutableLiveData()
    fun getEmailInput(): MutableLiveData<String> = emailInput

    private val passwordInput: MutableLiveData<String> = MutableLiveData()
    fun getPasswordInput(): MutableLiveData<String> = passwordInput

    fun fetchDevice() {
        viewModelScope.launch {
            loadingVisibility.postValue(View.VISIBLE)
            // Clearing before the call stops an error from an earlier attempt staying on screen
            // during a new request.
            errorEntity.postValue(null)
            val result = fetchDeviceUseCase()
            if (result is Result2.Failure) {
                errorEntity.postValue(result.error)
            }
            // Runs after both Success and Failure results, so the flag is hidden either way.
            loadingVisibility.postValue(View.GONE)
        }
    }

    fun loginWithEmail() {
        viewModelScope.launch {
            loadingVisibility.postValue(View.VISIBLE)
            errorEntity.postValue(null)
            // Missing inputs are sent as empty strings, so the use case still runs when a field
            // was never set.
            val result = loginWithEmailUseCase(emailInput.value ?: "", passwordInput.value ?: "")
            if (result is Result2.Failure) {
                errorEntity.postValue(result.error)
            }
            loadingVisibility.postValue(View.GONE)
        }
    }

    fun logout() {
        viewModelScope.launch {
            loadingVisibility.postValue(View.VISIBLE)
            errorEntity.postValue(null)
            val result = logoutUseCase()
            if (result is Result2.Failure) {
                errorEntity.postValue(result.error)
            }
            loadingVisibility.postValue(View.GONE)
        }
    }

    /**
     * Transformations.map takes the androidx Function type. Its input is nullable, so each missing
     * field falls back to an empty string.
     */
    private class UserLabelMapper : Function<UserEntity, String> {
        override fun apply(input: UserEntity?): String =
            "${input?.email ?: ""} - account is ${input?.userType ?: ""}"
    }
}
