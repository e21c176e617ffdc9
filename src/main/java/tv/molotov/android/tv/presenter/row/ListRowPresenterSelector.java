package tv.molotov.android.tv.presenter.row;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

import tv.molotov.android.tv.component.row.SectionRow;
import tv.molotov.model.business.Sections;

/**
 * ListRowPresenterSelector that supports a Presenter with no shadow for specific Section types.
 */
public class ListRowPresenterSelector extends PresenterSelector {
	/**
	 * One shared instance per kind, so rows of the same kind always get the same presenter object.
	 */
	private final Presenter defaultListRowPresenter = new ListRowPresenter();
	private final Presenter noShadowListRowPresenter = new NoShadowListRowPresenter();
	private final Presenter iconListRowPresenter = new IconListRowPresenter();

	@Override
	public Presenter getPresenter(final Object item) {
		if (item instanceof SectionRow) {
			return getPresenter((SectionRow) item);
		} else {
			return defaultListRowPresenter;
		}
	}

	@Override
	public Presenter[] getPresenters() {
		// Must list every presenter that getPresenter can return; add any new row presenter here
		// as well.
		return new Presenter[]{defaultListRowPresenter, noShadowListRowPresenter, iconListRowPresenter};
	}

	private Presenter getPresenter(final SectionRow item) {
		final Presenter presenter;
		// A section with empty text always gets the no-shadow presenter, whatever its row type.
		if (Sections.hasEmptyText(item.getSection())) {
			presenter = noShadowListRowPresenter;
		} else {
			switch (item.getType()) {
				case PERSON:
					presenter = noShadowListRowPresenter;
					break;
				case ICON:
					presenter = iconListRowPresenter;
					break;
				default:
					presenter = defaultListRowPresenter;
					break;
			}
		}
		return presenter;
	}
}
