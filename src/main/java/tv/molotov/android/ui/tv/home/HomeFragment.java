/*
 * Builds the TV home browse screen. populateMenu fills the rows adapter with page rows whose
 * header ids run from 0 to 5, followed by extra menu rows. The PageRow factory registered in
 * onCreate maps each id back to the fragment that page shows. A local "action_deeplink" broadcast
 * with a "targeted_page" extra selects a row by looking up the same ids, so handleTargetedPage,
 * populateMenu and the factory must agree on them. The receiver lives from onCreate to onDestroy,
 * and the menu is populated in onActivityCreated.
 */
package tv.molotov.android.ui.tv.home;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.branoren.logger.Logger;

import tv.molotov.android.App;
import tv.molotov.android.notification.NotificationHelper;
import tv.molotov.android.tracking.TrackingHelper;
import tv.molotov.android.ui.mobile.ActionDispatcher;
import tv.molotov.android.utils.ActivityStopHandler;
import tv.molotov.android.utils.ActivityUtils;

import unnamed.BookmarksFragment;
import unnamed.HeaderPresenterSelector;
import unnamed.HomeConfig;
import unnamed.HomeItemListener;
import unnamed.ItemClickListener;
import unnamed.LiveChannelsFragment;
import unnamed.LiveConfig;
import unnamed.LiveConfigArgs;
import unnamed.LiveConfigs;
import unnamed.MenuItemProvider;
import unnamed.MenuRowsHelper;
import unnamed.PersonalitiesConfig;
import unnamed.PersonalitiesFragment;
import unnamed.R;
import unnamed.TrackingPage;

/**
 * TV home screen: a browse fragment whose menu rows open the home pages.
 * Pages can also be selected through a local deep link broadcast.
 */
public class HomeFragment extends BrowseSupportFragment {

    /**
     * Used as the log tag and handed to the click listeners.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Sent to tracking in onCreate and passed to MenuRowsHelper when the extra menu rows are
     * added.
     */
    private static final TrackingPage trackingPage = TrackingPage.HOME;

    /**
     * Ignores broadcasts that carry no extras or no "targeted_page" string. Any exception raised
     * while selecting the row is logged and reported to the router as a deep link error instead of
     * propagating.
     */
    private BroadcastReceiver deepLinkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract extras
            Bundle bundle = intent.getExtras();
            if (bundle == null) return;

            String targetedPage = bundle.getString("targeted_page");
            if (targetedPage == null) return;

            try {
                handleTargetedPage(targetedPage);
            } catch (Exception ex) {
                Logger.error(TAG, "Error while handling local deepLinkReceiver", ex);
                App.getRouter().onDeepLinkError(context);
            }
        }

        // Maps a page name to the header id used in populateMenu and in the fragment factory; an
        // unknown name matches no case and does nothing. Selection goes by id, not position, so
        // "live" still reaches id 1 when Live is listed first.
        private void handleTargetedPage(String targetedPage) {
            switch (targetedPage) {
                case "whats_new":
                    selectRow(0);
                    break;
                case "live":
                    selectRow(1);
                    break;
                case "channels":
                    selectRow(2);
                    break;
                case "categories":
                    selectRow(3);
                    break;
                case "bookmarks":
                    selectRow(4);
                    break;
                case "personalities":
                    selectRow(5);
                    break;
            }
        }
    };

    /**
     * Returns the same object as getRowsAdapter, typed as ObjectAdapter.
     */
    @Override
    public ObjectAdapter getAdapter() {
        return getRowsAdapter();
    }

    /**
     * Unregisters first, so calling this twice still leaves a single registration.
     */
    private void registerDeepLinkReceiver(Context context) {
        unregisterDeepLinkReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(
                deepLinkReceiver,
                new IntentFilter("action_deeplink"));
    }

    /**
     * Uses the host activity as the context; when the fragment is detached, getActivity is null
     * and the unregister is skipped.
     */
    private void unregisterDeepLinkReceiver() {
        Activity activity = getActivity();
        if (activity == null) return;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(deepLinkReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TrackingHelper.trackPage(trackingPage);

        // Presenter used to render the row headers
        a(new HeaderPresenterSelector());

        final Resources resources = getResources();

        // Turns each PageRow into its page fragment, keyed by the row's header id, and sets the
        // browse title to the header's name.
        getMainFragmentRegistry()
                .registerFragment(PageRow.class, new BrowseSupportFragment.FragmentFactory<Fragment>() {
                    @Override
                    public Fragment createFragment(Object row) {
                        final PageRow listRow = (PageRow) row;
                        final String tracking = listRow.getHeaderItem().getName();

                        HomeFragment.this.setTitle(tracking);

                        // Id 1 builds LiveChannelsFragment from a LiveConfig read from resources
                        // and written into its arguments. Any id outside 0 to 5 yields null.
                        switch ((int) listRow.getId()) {
                            case 0:
                                return new WhatsNewFragment();
                            case 1:
                                final LiveConfig config = LiveConfigs.fromResources(resources);
                                final Bundle args = new Bundle();
                                LiveConfigArgs.write(args, config);
                                final Fragment broadcastFragment = new LiveChannelsFragment();
                                broadcastFragment.setArguments(args);
                                return broadcastFragment;
                            case 2:
                                return new ChannelsFragment();
                            case 3:
                                return new CategoriesFragment();
                            case 4:
                                return new BookmarksFragment();
                            case 5:
                                return new PersonalitiesFragment();
                        }

                        return null;
                    }
                });

        // Registering here lets deep links select pages for as long as the fragment exists, until
        // onDestroy removes the receiver.
        final Context context = getContext();
        registerDeepLinkReceiver(context);
        NotificationHelper.register(context, App.getAccount(context));
    }

    @Override
    public void onDestroy() {
        unregisterDeepLinkReceiver();
        super.onDestroy();
    }

    /**
     * Hands the stop to ActivityStopHandler only when there is an activity and
     * ActivityUtils.shouldHandleStop accepts it; the base onStop runs afterwards.
     */
    @Override
    public void onStop() {
        final FragmentActivity activity = getActivity();
        if (activity != null && ActivityUtils.shouldHandleStop(activity)) {
            ActivityStopHandler.from(activity).onStop();
        }
        super.onStop();
    }

    /**
     * Fills the menu before wiring search and the item listeners, because HomeItemListener is
     * given the rows adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupBrowseScreen();
        setupSearch(getActivity());
    }

    /**
     * Plain cast of the base adapter; it throws ClassCastException if the adapter has another
     * type.
     */
    public android.support.v17.leanback.widget.b getRowsAdapter() {
        return (android.support.v17.leanback.widget.b) super.getAdapter();
    }

    /**
     * Adds a row to the menu
     *
     * @param rowsAdapter The row adapter
     * @param id          The item ID
     * @param title       The row's title
     */
    private void addMenuItem(android.support.v17.leanback.widget.b rowsAdapter, long id, String title) {
        // The id becomes the header id that the fragment factory switches on and that findRowIndex
        // matches.
        final HeaderItem header = new HeaderItem(id, title);
        rowsAdapter.b(new PageRow(header));
    }

    private void setupBrowseScreen() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        final Resources resources = getResources();
        setBrandColor(resources.getColor(R.color.primary_dark));
        setSearchAffordanceColor(resources.getColor(R.color.search_affordance));

        setupMenu();
    }

    private void setupMenu() {
        populateMenu();
    }

    /**
     * HomeConfig only changes the display order of What's new and Live; their ids stay 0 and 1.
     * For example, when isWhatsNewFirst is false, position 0 holds id 1. The people row (id 5)
     * exists only when PersonalitiesConfig enables it, so otherwise a "personalities" link finds
     * no row.
     */
    private void populateMenu() {

        final Resources resources = getResources();
        final FragmentActivity activity = getActivity();
        final android.support.v17.leanback.widget.b rowsAdapter = getRowsAdapter();

        if (HomeConfig.isWhatsNewFirst()) {
            addMenuItem(rowsAdapter, 0, resources.getString(R.string.menu_whats_new));
            addMenuItem(rowsAdapter, 1, resources.getString(R.string.menu_live_channels));
        } else {
            addMenuItem(rowsAdapter, 1, resources.getString(R.string.menu_live_channels));
            addMenuItem(rowsAdapter, 0, resources.getString(R.string.menu_whats_new));
        }

        addMenuItem(rowsAdapter, 2, resources.getString(R.string.menu_channels));
        addMenuItem(rowsAdapter, 3, resources.getString(R.string.menu_categories));
        addMenuItem(rowsAdapter, 4, resources.getString(R.string.menu_bookmarks));

        if (PersonalitiesConfig.isEnabled()) {
            addMenuItem(rowsAdapter, 5, resources.getString(R.string.menu_people));
        }

        // Appends one more item after the page rows, followed by the rows MenuRowsHelper builds
        // for this tracking page.
        rowsAdapter.b(new android.support.v17.leanback.widget.i());
        MenuRowsHelper.addRows(rowsAdapter, MenuItemProvider.get(activity), trackingPage);
    }

    private void setupSearch(final Activity activity) {

        // Opens the router's search screen, using the activity captured when this listener was set
        // up.
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getRouter().openSearch((Context) activity);
            }
        });

        // The same HomeItemListener is attached to the activity and set as its action listener
        // when the activity is an ActionDispatcher. It is then also passed to a(...).
        a(new ItemClickListener(activity, TAG));
        final HomeItemListener searchListener = new HomeItemListener(this, TAG, getRowsAdapter());
        searchListener.attach(activity);
        if (activity instanceof ActionDispatcher) {
            //noinspection ConstantConditions
            ((ActionDispatcher) activity).setActionListener(searchListener);
        }

        a(searchListener);
    }

    /**
     * Selects the menu row matching the given page id.
     */
    private void selectRow(int pageId) {
        // Stops quietly when p() returns null or when no row carries the requested id.
        android.support.v17.leanback.app.e browseFragment = p();
        if (browseFragment == null) return;

        final int index = findRowIndex(browseFragment, pageId);
        if (index == -1) return;

        ((android.support.v17.leanback.app.a) browseFragment).a(index);
    }

    /**
     * Scans rows by position and returns the first whose header id equals pageId, calling a(i) on
     * the fragment before returning. It returns -1 when there is no adapter or no match. For
     * example, with Live listed before What's new, pageId 0 returns 1.
     */
    private int findRowIndex(android.support.v17.leanback.app.e browseFragment, int pageId) {
        final android.support.v17.leanback.widget.b rowAdapter =
                (android.support.v17.leanback.widget.b) browseFragment.c();
        if (rowAdapter == null) return -1;

        int size = rowAdapter.d();
        for (int i = 0; i < size; i++) {
            final Object item = rowAdapter.a(i);
            // Items that are not Rows have no header and are skipped.
            if (!(item instanceof Row)) continue;

            final HeaderItem header = ((Row) item).getHeaderItem();
            if (header == null || pageId != header.getId()) continue;

            ((android.support.v17.leanback.app.a) browseFragment).a(i);
            return i;
        }

        return -1;
    }
}
