/*
 * Shows every cached category in one multiline row of ROW_COUNT lines and opens a category's rows
 * screen on click. The row's adapter gets a reordered copy of the category array, which
 * interleaves its first and second halves. Item clicks come back to this fragment through the
 * listener set in onCreate.
 */
package tv.molotov.android.tv.ui.home;

import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import unnamed.ReferenceCache;
import tv.molotov.android.tv.component.row.MultilineListRow;
import tv.molotov.android.tv.presenter.MultilineListRowPresenter;
import tv.molotov.android.tv.presenter.category.CategoryPresenter;
import tv.molotov.android.tv.utils.NavigationUtils;
import tv.molotov.model.reference.Reference;

public class CategoryMenuFragment extends RowsFragment implements OnItemViewClickedListener {

	/**
	 * Used both for the row's line count and for the reordering arithmetic; the +0.5 rounding
	 * there rounds up only when this is 2.
	 */
	public static final int ROW_COUNT = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayObjectAdapter adapter = new ArrayObjectAdapter(new MultilineListRowPresenter());
		setAdapter(adapter);
		adapter.add(createCategoriesRow());
		setOnItemViewClickedListener(this);
	}

	@Override
	public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
		// The cast holds because every item in the row is a Reference from ReferenceCache.
		NavigationUtils.startRowsCategoryFragment(itemViewHolder.view.getContext(), (Reference) item);
	}

	private MultilineListRow createCategoriesRow() {
		final ArrayObjectAdapter adapter = new ArrayObjectAdapter(new CategoryPresenter());
		populateCategoryAdapter(adapter);
		final MultilineListRow listRow = new MultilineListRow(adapter);
		listRow.setNumRows(ROW_COUNT);
		return listRow;
	}

	private static void populateCategoryAdapter(final ArrayObjectAdapter adapter) {
		final Reference[] categories = ReferenceCache.getCategories();
		final float length = categories.length;
		// Half the length, rounded up for a ROW_COUNT of 2: 5 categories give 2.5 + 0.5 = 3
		// columns, and 4 give 2.5, truncated to 2; with no categories nothing is added.
		final int columnCount = (int) ((length / ROW_COUNT) + 0.5f);
		for (int columnId = 0; columnId < columnCount; columnId++) {
			for (int rowId = 0; rowId < ROW_COUNT; rowId++) {
				// Column-major indexing: with 5 categories and 3 columns the adapter order is 0,
				// 3, 1, 4, 2, and position 5 is skipped by the bound check.
				final int pos = columnId + columnCount * rowId;
				if (pos < length) {
					final Reference category = categories[pos];
					adapter.add(category);
				}
			}
		}
	}

}
