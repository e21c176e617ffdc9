/*
 * Picks the list row presenter for each row. The three presenter instances are created once and
 * shared by every row. A SectionRow whose section has empty text, or whose item type is PERSON,
 * gets the shadowless presenter. ICON rows get the header-hiding icon presenter. Any other
 * SectionRow, and any other object, gets a plain ListRowPresenter.
 */
package tv.molotov.android.tv.presenter.row;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import tv.molotov.model.business.SectionsKt;
import unnamed.SectionRow;

/**
 * ListRowPresenterSelector that supports a Presenter with no shadow for specific Section types.
 */
public class ListRowPresenterSelector extends PresenterSelector {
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
		// Reports every instance that getPresenter can return, so a new presenter added above must
		// be listed here too.
		return new Presenter[]{defaultListRowPresenter, noShadowListRowPresenter, iconListRowPresenter};
	}

	private Presenter getPresenter(final SectionRow item) {
		final Presenter presenter;
		// The empty-text test runs before the type switch, so an ICON row whose section has empty
		// text still gets the shadowless presenter, not the icon one.
		if (SectionsKt.hasEmptyText(item.getSection())) {
			presenter = noShadowListRowPresenter;
		} else {
			switch (item.getItemType()) {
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
