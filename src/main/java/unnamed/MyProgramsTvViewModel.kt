package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.molotov.android.myPrograms.shared.data.model.MyProgramsTabState

/**
 * The TV my programs container's tabs: [selectedTab] is the highlighted tab, or null while both
 * are shown (a label has the focus). Showing one tab selects it in the shared [MyProgramsTabState].
 */
class MyProgramsTvViewModel(private val myProgramsTabState: MyProgramsTabState) : ViewModel() {

    private val selected = MutableLiveData<MyProgramsTabState.Tabs?>()
    val selectedTab: LiveData<MyProgramsTabState.Tabs?> get() = selected

    fun show(tab: MyProgramsTabState.Tabs) {
        myProgramsTabState.selectTab(tab)
        selected.value = tab
    }

    fun showBoth() {
        selected.value = null
    }
}
