/*
 * Shows every category as a four-column grid in the shared GridFragment flow, filled from
 * ReferenceCache rather than from the network. request returns null, and sendRequest is overridden
 * to put the cached categories straight into the grid adapter, drawn by CategoryPresenter.
 * initProgressUpdater does nothing here. Clicking a cell opens the rows screen for that category's
 * Reference. The screen view is tracked in onCreate under the page value that GridFragment
 * supplies.
 */
package tv.molotov.android.tv.ui.home;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.FocusHighlight;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.SinglePresenterSelector;
import android.support.v17.leanback.widget.VerticalGridPresenter;

import java.util.Arrays;

import retrofit2.Call;

import unnamed.ReferenceCache;
import tv.molotov.android.navigation.NavPage;
import tv.molotov.android.tracking.TrackerHelper;
import tv.molotov.android.tv.R;
import tv.molotov.android.tv.component.GridFragment;
import tv.molotov.android.tv.presenter.category.CategoryPresenter;
import tv.molotov.android.tv.presenter.poster.PosterPresenter;
import tv.molotov.android.tv.utils.NavigationUtils;
import tv.molotov.model.container.SectionContext;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.reference.Reference;

public class CategoriesFragment extends GridFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TrackerHelper.screenView(page);
	}

	@Override
	protected Presenter createPresenter(SectionContext sectionContext) {
		return new PosterPresenter(page, sectionContext);
	}

	@Override
	protected NavPage getTrackingPage() {
		return NavPage.CATEGORIES;
	}

	@Override
	protected String getTitle(Resources res) {
		return res.getString(R.string.menu_categories);
	}

	@Override
	protected Call<TileSection> request() {
		// There is no call to make: the overridden sendRequest below reads the cache and does not
		// use this method.
		return null;
	}

	@Override
	protected void sendRequest() {
		final ArrayObjectAdapter adapter = getAdapter();
		// Replacing the selector means cells are drawn by CategoryPresenter rather than the
		// presenter from createPresenter; inserting at index 0 puts the categories ahead of
		// anything already in the adapter.
		adapter.setPresenterSelector(new SinglePresenterSelector(new CategoryPresenter()));
		adapter.addAll(0, Arrays.asList(ReferenceCache.getCategories()));
	}

	@Override
	protected void initProgressUpdater() {
		// Do nothing
	}

	@Override
	protected VerticalGridPresenter createGridPresenter() {
		// Large zoom on the focused cell; the false argument turns off dimming of unfocused cells.
		VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, false);
		// Reads the column count from getColumnCount, so changing the 4 there changes the grid
		// width.
		gridPresenter.setNumberOfColumns(getColumnCount());
		return gridPresenter;
	}

	@Override
	protected int getColumnCount() {
		return 4;
	}

	@Override
	public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
		// The cast holds because every cell comes from ReferenceCache.getCategories.
		NavigationUtils.startRowsCategoryFragment(itemViewHolder.view.getContext(), (Reference) item);
	}
}
