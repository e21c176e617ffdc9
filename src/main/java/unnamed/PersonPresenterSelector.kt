package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

@StabilityInferred(parameters = 0)
internal class PersonPresenterSelector : PresenterSelector() {
    /**
     * A set, so a presenter added from more than one source is listed once; getPresenters returns
     * them in no fixed order.
     */
    private val presenters = HashSet<Presenter>()

    private val headerPresenter = DetailRowPresenter()
    private val buttonPresenter = ButtonPresenter()
    private val rowPresenter = RowPresenterSelector()
    private val personPresenter = PersonPresenter()

    init {
        presenters.add(personPresenter)
        presenters.add(headerPresenter)
        presenters.add(buttonPresenter)
        // Adds the row presenters so getPresenters also covers every presenter that ListRow items
        // can map to.
        presenters.addAll(rowPresenter.getPresenters())
    }

    /**
     * Unknown item types throw instead of returning null.
     */
    override fun getPresenter(item: Any?): Presenter {
        return when (item) {
            is PersonPresenter.Item -> personPresenter
            is DetailRowPresenter.DetailRow -> headerPresenter
            is ButtonPresenter.Item -> buttonPresenter
            is ListRow -> rowPresenter.getPresenter(item)
            else -> throw IllegalArgumentException("Could not retrieve Presenter for item: $item")
        }
    }

    override fun getPresenters(): Array<Presenter> = presenters.toTypedArray()
}
