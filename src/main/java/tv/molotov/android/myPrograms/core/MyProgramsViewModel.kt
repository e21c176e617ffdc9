/*
 * Exposes the user's badge and the pager state of a tabbed screen, with both driven from the user
 * stream. Each user emitted computes a pager position through the use case and applies only the
 * first valid one. Tab selections feed their position back into the same LiveData that builds the
 * pager model. Creating the view model also triggers a user refresh.
 */
package tv.molotov.android.myPrograms.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import tv.molotov.android.myPrograms.core.domain.usecase.GetPagerPositionUseCase
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.designSystem.toolbar.BadgeUiModel

import unnamed.PagerUim
import unnamed.mapToUiModel

class MyProgramsViewModel(
        userFlow: UserFlow,
        refreshUserUseCase: RefreshUserUseCase,
        getPagerPositionUseCase: GetPagerPositionUseCase
) : ViewModel() {

    private var hasSetPagerPosition = false

    /**
     * The pager position is set as a side effect of this mapping, so it only happens while badge
     * has an active observer collecting the flow.
     */
    private val badgeFlow = userFlow.map { user ->
        initPagerPosition(getPagerPositionUseCase(user))

        user.badge.mapToUiModel()
    }

    val badge: LiveData<BadgeUiModel> = badgeFlow.asLiveData()

    private val pagerPosition = MutableLiveData<Int>()

    /**
     * Every position change builds a new PagerUim that carries the same tab callback, so a tab tap
     * loops back into pagerPosition.
     */
    val pagerUim: LiveData<PagerUim> = pagerPosition.map {
        PagerUim(it, ::onTabSelected)
    }

    init {
        viewModelScope.launch {
            refreshUserUseCase()
        }
    }

    private fun onTabSelected(tab: TabLayout.Tab) {
        pagerPosition.postValue(tab.position)
    }

    // Only the first valid position is applied; later ones are ignored.
    fun initPagerPosition(position: Int) {
        // A negative position leaves the flag unset, so for inputs -1 then 2, position 2 is still
        // applied.
        if (hasSetPagerPosition || position < 0) return
        hasSetPagerPosition = true
        pagerPosition.postValue(position)
    }
}
