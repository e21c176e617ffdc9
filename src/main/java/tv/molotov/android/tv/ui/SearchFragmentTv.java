/*
 * Runs the search screen. Typed text is debounced through one shared Handler and a single
 * SearchRunnable, which is built once in onCreate and reused for every query. Results come back
 * through onSearchResults and are rebuilt on the UI thread as up to three section rows in the
 * shared RowsAdapter. A selection listener remembers the focused VideoHolder, which onAction uses
 * to start playback for the host's key events.
 */
package tv.molotov.android.tv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.app.SearchFragment;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.text.TextUtils;
import android.view.View;

import unnamed.ReferenceCache;
import tv.molotov.android.external.algolia.SearchCallback;
import tv.molotov.android.external.algolia.SearchRunnable;
import tv.molotov.android.external.algolia.SearchUtils;
import tv.molotov.android.navigation.NavPage;
import tv.molotov.android.tv.R;
import tv.molotov.android.tv.component.OnSectionItemClickedListener;
import tv.molotov.android.tv.component.RowsAdapter;
import tv.molotov.android.tv.component.row.SectionRow;
import tv.molotov.android.tv.utils.ActionDispatcher;
import tv.molotov.android.tv.utils.ActionHandler;
import tv.molotov.android.tv.utils.AdapterUtils;
import tv.molotov.android.tv.utils.OnActionListener;
import tv.molotov.model.VideoHolder;
import tv.molotov.model.business.Tile;
import tv.molotov.model.container.TileSection;

public class SearchFragmentTv extends SearchFragment
		implements SearchFragment.SearchResultProvider, SearchCallback, OnActionListener {

	private static final NavPage PAGE = NavPage.SEARCH;
	/**
	 * Holds the focused item only while it is a VideoHolder, and null otherwise; onAction reads
	 * it.
	 */
	protected VideoHolder selectedItem;
	private RowsAdapter rowsAdapter;
	private Handler handler;
	private SearchRunnable searchRunnable;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registers this fragment as the host's action listener whenever the host dispatches
		// actions; the Context overload below does the same check.
		if (activity instanceof ActionDispatcher) {
			((ActionDispatcher) activity).setActionListener(this);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ActionDispatcher) {
			((ActionDispatcher) context).setActionListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rowsAdapter = new RowsAdapter();
		setSearchResultProvider(this);
		handler = new Handler();
		// Built once with the search config and the activity's tag filters, so each query must be
		// stored with setSearchQuery before the runnable is posted.
		searchRunnable = new SearchRunnable(ReferenceCache.getSearchConfig(), SearchUtils.buildTagFilters(getActivity()), this);
		setTitle(getString(R.string.app_name));
		setBadgeDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final Activity activity = getActivity();

		setOnItemViewClickedListener(new OnSectionItemClickedListener(activity));
		setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
			@Override
			public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
				if (item instanceof VideoHolder) {
					selectedItem = (VideoHolder) item;
				} else {
					selectedItem = null;
				}
			}
		});
	}

	/**
	 * Only a focused VideoHolder with key code 1 or 3 starts playOrPay and marks the action as
	 * handled; any other code, or no focused video, returns false.
	 */
	@Override
	public boolean onAction(int keyCode) {
		if (selectedItem != null) {
			switch (keyCode) {
				case 1:
				case 3:
					ActionHandler.playOrPay(getActivity(), selectedItem, null, PAGE);
					return true;
			}
		}
		return false;
	}

	@Override
	public ObjectAdapter getResultsAdapter() {
		return rowsAdapter;
	}

	@Override
	public boolean onQueryTextChange(String newQuery) {
		// Rows are cleared on every keystroke, so results for an older query are not shown while a
		// new search waits.
		rowsAdapter.clear();

		// Cancelling first keeps only the last pending query: typing "ab" and then "abc" 100 ms
		// apart runs a single search, for "abc", 300 ms after the last key.
		handler.removeCallbacks(searchRunnable);
		// An empty query leaves the results cleared and posts nothing.
		if (!TextUtils.isEmpty(newQuery)) {
			searchRunnable.setSearchQuery(newQuery);
			// Delay the search so that fast typing does not trigger a request per keystroke
			handler.postDelayed(searchRunnable, 300);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		rowsAdapter.clear();

		handler.removeCallbacks(searchRunnable);
		if (!TextUtils.isEmpty(query)) {
			searchRunnable.setSearchQuery(query);
			// Submitting skips the delay and runs the search at once on the handler.
			handler.post(searchRunnable);
		}
		return true;
	}

	@Override
	public void onSearchResults(final Tile[] people, final Tile[] programSubscribed, final Tile[] programTeased) {
		final Activity activity = getActivity();
		// Results that arrive after the fragment is detached are dropped; otherwise runOnUiThread
		// makes the adapter change happen on the UI thread, whatever thread delivered the
		// callback.
		if (activity != null && isAdded()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					bindSearchResults(people, programSubscribed, programTeased);
				}
			});
		}
	}

	/**
	 * Errors leave the rows as they were last cleared; nothing is shown.
	 */
	@Override
	public void onSearchError(String message) {
	}

	private void bindSearchResults(Tile[] people, Tile[] programSubscribed, Tile[] programTeased) {
		// Clear search results anyway...
		rowsAdapter.clear();

		// All three arrays must be non-null, since their lengths are read; when the stored query
		// is empty or every array is empty, the list stays empty.
		if (TextUtils.isEmpty(searchRunnable.getQuery()) || (people.length == 0 && programTeased.length == 0 && programSubscribed.length == 0)) {
			// Nothing found...
			return;
		}

		final Resources res = getResources();

		// Sections are added in a fixed order: people, then subscribed programs, then teased
		// programs, each only when its array has entries.
		if (people.length > 0) {
			final TileSection peopleSection = SearchUtils.createPeopleSection(res, people, PAGE);
			AdapterUtils.addSection(rowsAdapter, peopleSection, PAGE, SectionRow.Type.PERSON);
		}
		if (programSubscribed.length > 0) {
			final TileSection subscribedSection = SearchUtils.createSubscribedSection(res, programSubscribed, PAGE);
			AdapterUtils.addSection(rowsAdapter, subscribedSection, PAGE, SectionRow.Type.PROGRAM);
		}
		if (programTeased.length > 0) {
			final TileSection teasingSection = SearchUtils.createTeasingSection(res, programTeased, PAGE);
			AdapterUtils.addSection(rowsAdapter, teasingSection, PAGE, SectionRow.Type.PROGRAM);
		}
	}
}
