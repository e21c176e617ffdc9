package unnamed

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/**
 * The TV pages' row presenter selector: every row (a section of tiles as a list row) is shown by
 * one shared [SectionRowPresenter]; subclasses pick their own presenters for their own rows first.
 */
open class BasePresenterSelector : PresenterSelector() {

    private val sectionRowPresenter = SectionRowPresenter()

    override fun getPresenter(item: Any): Presenter = sectionRowPresenter

    override fun getPresenters(): Array<Presenter> = arrayOf(sectionRowPresenter)
}
