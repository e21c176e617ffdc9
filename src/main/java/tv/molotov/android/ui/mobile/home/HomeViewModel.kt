/*
 * Exposes two feature-flag states to the home screen as LiveData. The getters return the same
 * instances each time.
 */
package tv.molotov.android.ui.mobile.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase

class HomeViewModel(val isFeatureFlagEnableUseCase: IsFeatureFlagEnabledUseCase) : ViewModel() {

    /**
     * The builder runs when first observed, calls the use case once for its flag, and emits the
     * Boolean result.
     */
    private val isMyChannelEnabled = liveData {
        emit(isFeatureFlagEnableUseCase(FeatureFlagEntity.MY_CHANNEL))
    }

    private val isNewSearchEnabled = liveData {
        emit(isFeatureFlagEnableUseCase(FeatureFlagEntity.NEW_SEARCH))
    }

    fun getMyChannelEnabled(): LiveData<Boolean> = isMyChannelEnabled

    fun getNewSearchEnabled(): LiveData<Boolean> = isNewSearchEnabled
}
