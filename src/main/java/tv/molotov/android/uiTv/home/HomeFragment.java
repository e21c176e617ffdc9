/*
 * Builds the TV home screen as a browse screen whose headers are menu rows, each a PageRow whose
 * header id picks the content fragment that a factory registered in onCreate creates. onCreate
 * tracks the screen, listens for the local "ACTION_HOME" broadcast and registers that factory.
 * onActivityCreated then adds the menu rows and wires search, so it relies on onCreate having run.
 * Each broadcast moves to the row with id 1 through selectRowById, which scans the adapter because
 * row ids are not positions. The receiver registered in onCreate is removed in onDestroy.
 */
package tv.molotov.android.uiTv.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.HeaderItem;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.branoren.logger.Logger;

import tv.molotov.android.AppController;
import unnamed.FeatureFlags;
import tv.molotov.android.ui.ActionDispatcher;
import tv.molotov.android.utils.ActivityResources;

import unnamed.AnalyticsScreen;
import tv.molotov.app.R;
import unnamed.BookmarksFragment;
import unnamed.LiveChannelsFragment;
import unnamed.PeopleFragment;
import unnamed.ResultsBinder;
import unnamed.RowsSource;
import unnamed.ScreenConfig;
import unnamed.ScreenConfigExtras;
import unnamed.ScreenConfigFactory;
import unnamed.TrackPageTracker;
import unnamed.SearchActionListener;
import unnamed.SearchBar;
import unnamed.RowsAdapter;
import unnamed.UnlistedPageFragment;
import unnamed.UnlistedSectionFragment;

/**
 * Fragment to display menu rows.
 */
public class HomeFragment extends BrowseSupportFragment {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * The same screen value is passed to the tracker, ResultsBinder, SearchBar and
     * SearchActionListener, so all of them report under the home screen.
     */
    private static final AnalyticsScreen trackPage = AnalyticsScreen.HOME;

    /**
     * Any exception while handling the broadcast is logged and handed to AppController.recover
     * with the receiving context, so it does not escape onReceive.
     */
    private BroadcastReceiver localIntentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                android.support.v17.leanback.app.e browse = n();
                // If n() yields null there is nothing to move, and the broadcast is ignored.
                if (browse == null) return;
                ((android.support.v17.leanback.app.a) browse).a(0);
                // Row id 1 is the live channels row, which setupMenu adds at position 0.
                selectRowById(1);
            } catch (Exception error) {
                Logger.error(TAG, "Error while handling local intent", error);
                AppController.getInstance().recover(context);
            }
        }
    };

    @Override
    public ObjectAdapter getAdapter() {
        // Delegates to getRowsAdapter, which reads super.getAdapter(), so callers of either method
        // get the same superclass adapter.
        return getRowsAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentActivity activity = getActivity();

        //  Send a tracking event
        TrackPageTracker.track(trackPage);

        //  Listen to local events
        LocalBroadcastManager.getInstance(activity).registerReceiver(localIntentReceiver, new IntentFilter("ACTION_HOME"));

        a(new RowsAdapter());

        //  Create the fragment matching each menu row
        final Resources resources = getResources();

        // One factory serves every PageRow. Its switch maps header ids to fragments using the same
        // ids that setupMenu passes to addMenuRow. For example, id 6 yields CategoriesFragment.
        getMainFragmentRegistry().registerFragment(PageRow.class, new BrowseSupportFragment.FragmentFactory<Fragment>() {
            @Override
            public Fragment createFragment(Object item) {

                PageRow row = (PageRow) item;

                final HeaderItem header = row.getHeaderItem();
                // The title is read from the row's header, so it is whatever string addMenuRow was
                // given for that id.
                final String title = header.getName();
                // Each fragment creation also passes the row's header title to setTitle.
                HomeFragment.this.setTitle(title);

                // The long header id is narrowed to int for the switch. Any id without a case
                // returns null, so no fragment is made for it.
                switch ((int) row.getId()) {

                    case 0:
                        return new WhatsNewFragment();

                    case 1:
                        // Only the live channels fragment gets arguments: a ScreenConfig built
                        // from the resources captured in onCreate, stored in a Bundle through
                        // ScreenConfigExtras.
                        final ScreenConfig screen = ScreenConfigFactory.create(resources);
                        final Bundle extras = new Bundle();
                        ScreenConfigExtras.put(extras, screen);

                        final Fragment fragment = new LiveChannelsFragment();
                        fragment.setArguments(extras);
                        return fragment;

                    case 2:
                        return new UnlistedSectionFragment();

                    case 3:
                        return new BookmarksFragment();

                    case 4:
                        return new PeopleFragment();

                    case 5:
                        return new UnlistedPageFragment();

                    case 6:
                        return new CategoriesFragment();

                    case 7:
                        return new ChannelsFragment();

                    default:
                        return null;
                }
            }
        });
    }

    @Override
    public void onStop() {
        // The activity's resources are released before super.onStop, on every stop and not only on
        // destroy.
        ActivityResources.get(getActivity()).release();
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupMenu runs first, so the adapter already holds the menu rows when
        // setupActionHandlers passes it to SearchActionListener.
        setupMenu();
        setupActionHandlers(getActivity());
    }

    public android.support.v17.leanback.widget.b getRowsAdapter() {
        return (android.support.v17.leanback.widget.b) super.getAdapter();
    }

    /**
     * The id becomes the header id that the fragment factory and findRowPosition match on. The
     * title is shown as the header text.
     */
    private void addMenuRow(android.support.v17.leanback.widget.b adapter, long id, String title) {
        final HeaderItem header = new HeaderItem(id, title);
        adapter.b(new PageRow(header));
    }

    private void setupMenu() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        final Resources resources = getResources();
        setBrandColor(resources.getColor(R.color.primary_dark));
        setSearchAffordanceColor(resources.getColor(R.color.search_affordance));

        final android.support.v17.leanback.widget.b rowsAdapter = getRowsAdapter();
        // Insertion order sets display order, so ids differ from positions. Live channels (id 1)
        // sits at position 0 and What's New (id 0) at position 1, which is why rows are found by
        // id.
        addMenuRow(rowsAdapter, 1, resources.getString(R.string.menu_live_channels));
        addMenuRow(rowsAdapter, 0, getString(R.string.menu_whats_new));
        addMenuRow(rowsAdapter, 7, getString(R.string.menu_channels));
        addMenuRow(rowsAdapter, 6, getString(R.string.menu_categories));
        addMenuRow(rowsAdapter, 3, getString(R.string.menu_bookmarks));

        // The people row, id 4, exists only while FeatureFlags.isPeopleEnabled() is true at setup.
        // Without it, the factory never gets a row with id 4.
        if (FeatureFlags.isPeopleEnabled()) {
            addMenuRow(rowsAdapter, 4, getString(R.string.menu_people));
        }
        rowsAdapter.b(new android.support.v17.leanback.widget.i());

        // ResultsBinder is given the same rows adapter, the activity's RowsSource and the home
        // screen value.
        ResultsBinder.bind(rowsAdapter, RowsSource.get(getActivity()), trackPage);
    }

    private void setupActionHandlers(final Activity activity) {
        // The search affordance does not search inside this fragment. It hands the activity to
        // AppController.openSearch.
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().openSearch(activity);
            }
        });

        a(new SearchBar(activity, trackPage));
        // One listener instance is attached to the activity, passed to a(...) and, when possible,
        // set as the activity's action listener, so all three share its state.
        SearchActionListener searchActionListener = new SearchActionListener(this, trackPage, getRowsAdapter());
        searchActionListener.attach(activity);

        // Only activities implementing ActionDispatcher receive the listener; others skip this
        // step without error.
        if (activity instanceof ActionDispatcher) {
            ((ActionDispatcher) activity).setActionListener(searchActionListener);
        }
        a(searchActionListener);
    }

    /**
     * Does nothing when n() is null or no row carries the id.
     */
    private void selectRowById(int rowId) {
        //  Find row position
        android.support.v17.leanback.app.e browse = n();
        if (browse == null) return;

        final int rowPosition = findRowPosition(browse, rowId);
        if (rowPosition == -1) return;

        //  Open that row
        ((android.support.v17.leanback.app.a) browse).a(rowPosition);
    }

    /**
     * Returns the adapter index of the first row whose header id equals rowId, or -1 when the
     * adapter is null or nothing matches. Rows that are not Row, or that have no header, are
     * skipped.
     */
    private int findRowPosition(android.support.v17.leanback.app.e browse, int rowId) {

        final android.support.v17.leanback.widget.b adapter = (android.support.v17.leanback.widget.b) browse.c();
        if (adapter == null) return -1;

        final int size = adapter.b();
        // Linear scan that stops at the first match. With rows 1, 0, 7, 6, 3, asking for id 7
        // returns 2 and asking for id 4 returns -1.
        for (int i = 0; i < size; i++) {

            final Object row = adapter.a(i);
            if (!(row instanceof Row)) continue;

            final HeaderItem headerRow = ((Row) row).getHeaderItem();
            if (headerRow == null) continue;

            // The int rowId is widened to long for comparison with the header id.
            if (rowId == headerRow.getId()) {
                ((android.support.v17.leanback.app.a) browse).a(i);
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onCreate, so broadcasts stop reaching a destroyed
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localIntentReceiver);
        super.onDestroy();
    }
}
