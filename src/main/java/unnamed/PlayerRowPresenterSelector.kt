/*
 * Picks presenters for player rows. ActionRowPresenter items get one shared
 * ActionRowPresenterFactory that is built with the lifecycle owner and the callbacks that read and
 * store the last focused control. Every other item goes to the base selector.
 */
package unnamed

import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import tv.molotov.android.player.row.ActionRowPresenter
import tv.molotov.android.player.row.ActionRowPresenterFactory

class PlayerRowPresenterSelector(
    lifecycleOwner: LifecycleOwner,
    getLastFocusedControlId: () -> Int,
    setLastFocusedControlId: (id: Int) -> Unit,
) : BasePresenterSelector() {

    /**
     * Built once per selector, so all action rows share it and the same focus getter and setter.
     */
    private val rowPresenter = ActionRowPresenterFactory(
        lifecycleOwner = lifecycleOwner,
        getLastFocusedControlId = getLastFocusedControlId,
        setLastFocusedControlId = setLastFocusedControlId
    )

    override fun getPresenter(item: Any): Presenter =
        if (item is ActionRowPresenter) rowPresenter else super.getPresenter(item)
}
