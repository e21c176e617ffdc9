/*
 * Turns a stream of users into a toolbar badge and a pager position. Each non-null user that
 * reaches the badge LiveData first has its pager position applied through onPagerPositionChanged,
 * and only then yields a badge built from its user type. Positions land in pagerPosition, which
 * pagerBadges maps to a PagerUiModel whose tab callback posts further positions. The user refresh
 * is launched once, at construction.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map

import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import tv.molotov.android.myPrograms.core.domain.usecase.GetPagerPositionUseCase
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.designSystem.toolbar.BadgeUiModel
import tv.molotov.designSystem.toolbar.toBadgeUiModel

class MyProgramsViewModel(
    userFlow: UserFlow,
    refreshUserUseCase: RefreshUserUseCase,
    getPagerPositionUseCase: GetPagerPositionUseCase
) : ViewModel() {

    private val pagerPosition = MutableLiveData<Int>()
    /**
     * Every posted position, whether from the first user or a tab click, produces a fresh
     * PagerUiModel.
     */
    val pagerBadges: LiveData<PagerUiModel> =
        pagerPosition.map { createPagerBadge(position = it) }
    val badge: LiveData<BadgeUiModel>

    init {
        // asLiveData collects only while the LiveData is observed, so users, and the pager
        // position derived from them, arrive only once badge has an observer.
        badge = BadgeFlow(userFlow.filterNotNull(), this, getPagerPositionUseCase).asLiveData()
        viewModelScope.launch {
            refreshUserUseCase()
        }
    }

    private fun onTabSelected(tab: TabLayout.Tab) {
        pagerPosition.postValue(tab.position)
    }

    private fun createPagerBadge(position: Int): PagerUiModel = PagerUiModel(
        position,
        ::onTabSelected
    )

    // Only the first valid position coming from the user flow is applied
    private var positionPosted = false
    /**
     * Only the first non-negative value gets through; e.g. positions 2 then 0 leave 2 posted,
     * while -1 then 3 posts 3. Tab clicks bypass this check and post directly.
     */
    fun onPagerPositionChanged(position: Int) {
        if (positionPosted || position < 0) {
            return
        }
        positionPosted = true
        pagerPosition.postValue(position)
    }

    private class BadgeFlow(
        private val flow: Flow<UserEntity>,
        private val viewModel: MyProgramsViewModel,
        private val getPagerPositionUseCase: GetPagerPositionUseCase
    ) : Flow<BadgeUiModel> {

        override suspend fun collect(collector: FlowCollector<BadgeUiModel>) {
            flow.collect(BadgeFlowCollector(collector, viewModel, getPagerPositionUseCase))
        }

        private class BadgeFlowCollector(
            private val collector: FlowCollector<BadgeUiModel>,
            private val viewModel: MyProgramsViewModel,
            private val getPagerPositionUseCase: GetPagerPositionUseCase
        ) : FlowCollector<UserEntity> {
            override suspend fun emit(value: UserEntity) {
                // A negative position from the use case is ignored there and leaves the flag
                // unset, so a later user can still set it.
                viewModel.onPagerPositionChanged(getPagerPositionUseCase(value))
                collector.emit(value.userType.toBadgeUiModel())
            }
        }
    }
}
