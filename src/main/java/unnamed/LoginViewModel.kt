/*
 * Exposes login screen state as LiveData and runs the login, logout and device fetch actions. The
 * authentication, user and device flows become LiveData: connectionVisibility is derived from
 * authenticationState, and userInfo and deviceId are formatted from the user and device flows.
 * Each action launches in viewModelScope, shows progress, clears the previous error, awaits its
 * use case, posts the error of a Failure and then hides progress. Email and password are read from
 * the two-way input LiveData at the moment login is called.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tv.molotov.core.authentication.domain.model.AuthenticationStateEntity
import tv.molotov.core.authentication.domain.usecase.AuthenticationStateFlow
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.core.authentication.domain.usecase.LogoutUseCase
import tv.molotov.core.device.domain.model.DeviceEntity
import tv.molotov.core.device.domain.usecase.DeviceFlow
import tv.molotov.core.device.domain.usecase.FetchDevicesUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.domain.usecase.UserFlow
import unnamed.Result.Failure

class LoginViewModel(
    authenticationState: AuthenticationStateFlow,
    loginWithEmailUseCase: LoginWithEmailUseCase,
    fetchDeviceUseCase: FetchDevicesUseCase,
    deviceFlow: DeviceFlow,
    logoutUseCase: LogoutUseCase,
    userFlow: UserFlow
) : ViewModel() {

    private val loginUseCase = loginWithEmailUseCase

    private val fetchDevicesUseCase = fetchDeviceUseCase
    private val logoutUseCase = logoutUseCase

    val authenticationState: LiveData<AuthenticationStateEntity> =
        authenticationState.asLiveData()

    val userInfo: LiveData<String> = userFlow.asLiveData().map { formatUserLabel(it) }
    /**
     * Holds View.GONE or View.VISIBLE; it starts hidden and is set visible only while an action
     * awaits its use case.
     */
    val progressVisibility = MutableLiveData(View.GONE)
    /**
     * Null means no error; every action resets it to null before calling its use case, so an old
     * error disappears on retry.
     */
    val errorLiveData = MutableLiveData<DefaultErrorEntity?>()

    /**
     * This maps the LiveData property rather than the constructor flow of the same name: Connected
     * gives VISIBLE, Disconnected gives GONE.
     */
    val connectionVisibility: LiveData<Int> = this.authenticationState.map { toVisibility(it) }
    /**
     * For each device list, emits the first device's brand, or an empty string when the list is
     * empty.
     */
    val deviceId = DeviceIdFlow(deviceFlow).asLiveData()

    val emailInput = MutableLiveData<String>()
    val passwordInput = MutableLiveData<String>()

    /**
     * Only a Failure is reflected here, by posting its error; a successful result posts nothing
     * from this method.
     */
    fun fetchDevice() {
        viewModelScope.launch {
            // postValue delivers on the main thread; if several posts land before it runs,
            // observers see only the last value.
            progressVisibility.postValue(View.VISIBLE)
            errorLiveData.postValue(null)

            fetchDevicesUseCase().let {
                if (it is Failure) {
                    errorLiveData.postValue(it.error)
                }
            }

            progressVisibility.postValue(View.GONE)
        }
    }

    fun loginWithEmail() {
        viewModelScope.launch {
            progressVisibility.postValue(View.VISIBLE)
            errorLiveData.postValue(null)

            // Inputs that were never set are sent as empty strings, not null.
            loginUseCase(
                email = emailInput.value ?: "",
                password = passwordInput.value ?: "",
            ).let {
                if (it is Failure) {
                    errorLiveData.postValue(it.error)
                }
            }

            progressVisibility.postValue(View.GONE)
        }
    }

    fun logout() {
        viewModelScope.launch {
            progressVisibility.postValue(View.VISIBLE)
            errorLiveData.postValue(null)

            logoutUseCase().let {
                if (it is Failure) {
                    errorLiveData.postValue(it.error)
                }
            }

            progressVisibility.postValue(View.GONE)
        }
    }

    /**
     * Exhaustive over the two states without an else branch, so a new state subtype must get its
     * own branch here.
     */
    private fun toVisibility(state: AuthenticationStateEntity) = when (state) {
        is AuthenticationStateEntity.Connected -> View.VISIBLE
        is AuthenticationStateEntity.Disconnected -> View.GONE
    }

    /**
     * A null user still yields a label with both parts empty, " - account is ".
     */
    private fun formatUserLabel(user: UserEntity?) =
        "${user?.displayName ?: ""} - account is ${user?.userType ?: ""}"

    /**
     * Emits the value of the first device of each list, or an empty string.
     */
    private class DeviceIdFlow(
        private val flow: Flow<List<DeviceEntity>>
    ) : Flow<String> {

        /**
         * Wraps the downstream collector so each upstream list is converted as it arrives; no
         * state is kept between emissions.
         */
        override suspend fun collect(collector: FlowCollector<String>) {
            return flow.collect(DeviceIdFlowCollector(collector))
        }

        private class DeviceIdFlowCollector(
            private val collector: FlowCollector<String>
        ) : FlowCollector<List<DeviceEntity>> {

            override suspend fun emit(value: List<DeviceEntity>) {
                collector.emit(value.firstOrNull()?.brand ?: "")
            }
        }
    }
}
