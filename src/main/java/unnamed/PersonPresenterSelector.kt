/*
 * Chooses a Leanback presenter for each item on the person page by its runtime type. ListRow items
 * are delegated to a nested row presenter selector. All presenters, including those the nested
 * selector reports, are collected once at construction into a set that getPresenters returns.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import tv.molotov.android.tv.presenter.row.LoaderRowPresenter
import tv.molotov.model.TileWrapperTv
import unnamed.BasePresenterSelector as RowPresenterSelector

@StabilityInferred(parameters = 0)
internal class PersonPresenterSelector : PresenterSelector() {
    /**
     * A HashSet, so a presenter added twice appears once, and the order of the array from
     * getPresenters is unspecified.
     */
    private val presenters = HashSet<Presenter>()

    private val headerPresenter = DetailRowPresenter()
    private val buttonPresenter = ButtonPresenter()
    private val rowPresenter = RowPresenterSelector()
    private val personPresenter = PersonPresenter()
    private val loaderPresenter = LoaderRowPresenter()
    private val bannerPresenter = BannerRowPresenter()

    init {
        presenters.add(personPresenter)
        presenters.add(headerPresenter)
        presenters.add(buttonPresenter)
        presenters.add(loaderPresenter)
        presenters.add(bannerPresenter)
        presenters.addAll(rowPresenter.getPresenters())
    }

    override fun getPresenter(item: Any?): Presenter {
        // Any item type not matched below throws IllegalArgumentException instead of falling back
        // to a default presenter.
        return when (item) {
            is TileWrapperTv -> personPresenter
            is DetailRowPresenter.DetailRow -> headerPresenter
            is ButtonPresenter.Item -> buttonPresenter
            is ListRow -> rowPresenter.getPresenter(item)
            // The page's loader and banner rows (DetailTemplateFragment adds them).
            is LoaderRowPresenter.SelectorKey -> loaderPresenter
            is BannerRowPresenter.BannerRow -> bannerPresenter
            else -> throw IllegalArgumentException("Could not retrieve Presenter for item: $item")
        }
    }

    override fun getPresenters(): Array<Presenter> = presenters.toTypedArray()
}
