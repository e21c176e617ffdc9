/*
 * Builds the TV home browse screen: a drawer of page headers, then a divider, then a settings icon
 * row, where choosing a header makes the registry create and show that page's fragment. onCreate
 * sets the RowsAdapter and registers one factory per row class (PageRow and CategoryPageRow).
 * onActivityCreated then fills that adapter and attaches the listeners, so it depends on onCreate
 * having run first. The selection listener records the focused VideoHolder in selectedItem, and
 * onAction reads it when the hosting ActionDispatcher forwards an action code. Clicks are routed
 * by item type to the detail screen, a nav action, or the settings and logout handling.
 */
package tv.molotov.android.tv.ui.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.DividerRow;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.PageRow;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.SectionRow;
import android.view.View;

import com.branoren.notifier.Toaster;

import unnamed.ReferenceCache;
import unnamed.UserCache;
import tv.molotov.android.navigation.NavPage;
import tv.molotov.android.ui.template.item.NavItem;
import tv.molotov.android.toolbox.TransitionPair;
import tv.molotov.android.tv.R;
import tv.molotov.android.tv.component.MtvImageCardView;
import tv.molotov.android.tv.component.RowsAdapter;
import tv.molotov.android.tv.presenter.icon.IconItem;
import tv.molotov.android.tv.presenter.icon.IconPresenter;
import tv.molotov.android.tv.ui.catalog.BookmarkFragment;
import tv.molotov.android.tv.ui.catalog.CategoryRowsFragment;
import tv.molotov.android.tv.ui.settings.SettingsActivity;
import tv.molotov.android.tv.utils.ActionDispatcher;
import tv.molotov.android.tv.utils.ActionHandler;
import tv.molotov.android.tv.utils.BackgroundDelayHelper;
import tv.molotov.android.tv.utils.NavigationUtils;
import tv.molotov.android.tv.utils.OnActionListener;
import tv.molotov.android.utils.LoginUtils;
import tv.molotov.model.ImageHolder;
import tv.molotov.model.VideoHolder;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.User;
import tv.molotov.model.container.Section;
import tv.molotov.model.reference.Reference;

/** Main home fragment containing the navigation drawer. */
public class HomeFragment extends BrowseFragment implements OnActionListener {

    /**
     * Ids of the entries in the settings icon row, matched by onIconClicked; ICON_ID_PROFILE has
     * no case there, so clicking the profile entry falls through the switch with no effect.
     */
    private static final int ICON_ID_PROFILE = 0;
    private static final int ICON_ID_MORE = 1;
    private static final int ICON_ID_LOGOUT = 2;

    /**
     * Header ids given to the drawer rows; the PageRow factory casts the header's long id to int
     * and switches on these values.
     */
    private static final int ROW_ID_PAGE_OVERVIEW = 0;
    private static final int ROW_ID_PAGE_CHANNELS = 1;
    private static final int ROW_ID_PAGE_BOOKMARKS = 2;
    private static final int ROW_ID_PAGE_CATEGORIES = 3;
    private static final int ROW_ID_PAGE_CATEGORIES_FOR_ROWS = 4;
    /**
     * Every CategoryPageRow shares this id, so the rows are told apart by their categoryId rather
     * than by header id.
     */
    private static final int ROW_ID_PAGE_CATEGORY = 5;

    protected NavPage navPage;
    /**
     * Last focused item if it was a VideoHolder, otherwise null; written by
     * ItemViewSelectedListener and read by onAction.
     */
    protected VideoHolder selectedItem;

    /**
     * Registers this fragment as the host's action listener when the host implements
     * ActionDispatcher, so forwarded action codes reach onAction.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof ActionDispatcher) {
            ActionDispatcher actionDispatcher = (ActionDispatcher) context;
            actionDispatcher.setActionListener(this);
        }
    }

    /**
     * On newer platforms the framework's onAttach(Context) also calls the Activity overload, so
     * setActionListener can run twice with the same listener.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionDispatcher) {
            ActionDispatcher actionDispatcher = (ActionDispatcher) context;
            actionDispatcher.setActionListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();

        // Check if we have a new welcome screen to show
        final User.WelcomeScreen welcomeScreen = UserCache.getWelcomeScreen(activity);
        // The welcome screen is cleared from the cache before it is started, so it is shown only
        // once and not again when the fragment is recreated.
        if (welcomeScreen != null) {
            UserCache.clearWelcomeScreen(activity);
            NavigationUtils.startWelcomeScreen(activity, welcomeScreen);
        }

        // Must be set here, before setupDrawerMenu runs in onActivityCreated, because getAdapter
        // casts whatever adapter is set to ArrayObjectAdapter.
        setAdapter(new RowsAdapter());

        final Resources res = getResources();

        final MainFragmentAdapterRegistry mainFragmentRegistry = getMainFragmentRegistry();
        // Leanback calls this factory when a plain PageRow header is chosen; besides building the
        // page it sets the browse title as a side effect.
        mainFragmentRegistry.registerFragment(PageRow.class, new FragmentFactory<Fragment>() {
            @Override public Fragment createFragment(Object rowObj) {

                // HeaderItem ids are long; the cast to int is needed because a switch cannot take
                // a long.
                int id = (int) ((Row) rowObj).getId();

                Fragment fragment;
                switch (id) {
                    case ROW_ID_PAGE_OVERVIEW:
                        OverviewFragment overviewFragment = new OverviewFragment();
                        fragment = overviewFragment;
                        setTitle(overviewFragment.getTitle(res));
                        break;
                    case ROW_ID_PAGE_CHANNELS:
                        ChannelsFragment channelsFragment = new ChannelsFragment();
                        setTitle(channelsFragment.getTitle(res));
                        fragment = channelsFragment;
                        break;
                    case ROW_ID_PAGE_BOOKMARKS:
                        BookmarkFragment bookmarkFragment = new BookmarkFragment();
                        setTitle(bookmarkFragment.getTitle(res));
                        fragment = bookmarkFragment;
                        break;
                    case ROW_ID_PAGE_CATEGORIES:
                        CategoriesFragment categoriesFragment = new CategoriesFragment();
                        setTitle(categoriesFragment.getTitle(res));
                        fragment = categoriesFragment;
                        break;
                    case ROW_ID_PAGE_CATEGORIES_FOR_ROWS:
                        CategoryMenuFragment categoryMenuFragment = new CategoryMenuFragment();
                        setTitle(getString(R.string.menu_categories));
                        fragment = categoryMenuFragment;
                        break;
                    default:
                        // An unrecognised id returns no fragment.
                        fragment = null; // This should never happen
                        break;
                }
                return fragment;
            }
        });

        // The registry looks factories up by row class, so category rows get their own factory;
        // the row's categoryId goes to CategoryRowsFragment as the "category_id" argument, and the
        // title is taken from ReferenceCache.
        mainFragmentRegistry.registerFragment(CategoryPageRow.class, new FragmentFactory<Fragment>() {
            @Override public Fragment createFragment(Object rowObj) {

                CategoryPageRow row = (CategoryPageRow) rowObj;
                int id = (int) row.getId();

                CategoryRowsFragment fragment;
                switch (id) {
                    case ROW_ID_PAGE_CATEGORY:
                        fragment = new CategoryRowsFragment();
                        Bundle args = new Bundle();
                        args.putString("category_id", row.getCategoryId());
                        fragment.setArguments(args);
                        setTitle(ReferenceCache.getCategoryName(row.getCategoryId()));
                        break;
                    default:
                        fragment = null; // This should never happen
                        break;
                }
                return fragment;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onAction(int action) {

        // Only action codes 1 and 3 are consumed, and only while a VideoHolder is focused;
        // otherwise false is returned, including when nothing playable is selected.
        boolean actionHandled = false;
        if (selectedItem != null) {
            switch (action) {

                case 1:
                case 3:
                    ActionHandler.playOrPay(getActivity(), selectedItem, null, navPage);
                    actionHandled = true;
                    break;
            }
        }
        return actionHandled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The drawer is built here rather than in onCreate, after the adapter and fragment
        // factories already exist.
        super.onActivityCreated(savedInstanceState);
        setupDrawerMenu();
        setupEventListeners();
    }

    @Override
    public ArrayObjectAdapter getAdapter() {
        // Covariant override so callers get the ArrayObjectAdapter type without casting.
        return (ArrayObjectAdapter) super.getAdapter();
    }

    private void addDivider(ArrayObjectAdapter adapter) {
        adapter.add(new DividerRow());
    }

    private void addHeaderRow(ArrayObjectAdapter adapter, String title) {
        adapter.add(new SectionRow(new HeaderItem(title)));
    }

    private void addPageRow(ArrayObjectAdapter adapter, long rowId, String label) {
        // The rowId becomes the header id, which the PageRow factory switch later reads.
        HeaderItem headerItem = new HeaderItem(rowId, label);
        PageRow pageRow = new PageRow(headerItem);
        adapter.add(pageRow);
    }

    private void addCategoryPageRow(ArrayObjectAdapter adapter, String categoryId, String label) {
        // Every category row is built with ROW_ID_PAGE_CATEGORY, and the category id rides on the
        // row itself.
        HeaderItem headerItem = new HeaderItem(ROW_ID_PAGE_CATEGORY, label);
        CategoryPageRow pageRow = new CategoryPageRow(headerItem, categoryId);
        adapter.add(pageRow);
    }

    private void addCategoryRows(ArrayObjectAdapter adapter) {

        // Adds one row per cached category, in the order ReferenceCache returns them; an empty
        // list adds nothing.
        for (Reference category : ReferenceCache.getCategories()) {
            addCategoryPageRow(adapter, category.getId(), category.getLabel());
        }
    }

    private void addSettingsRow(ArrayObjectAdapter adapter) {

        // Icons appear in the order they are added: profile (labelled with the cached user's
        // display name), then see more, then logout.
        ArrayObjectAdapter settingsAdapter = new ArrayObjectAdapter(new IconPresenter());
        settingsAdapter.add(new IconItem(ICON_ID_PROFILE, UserCache.getUser().getDisplayName(), R.drawable.lb_ic_profile));
        settingsAdapter.add(new IconItem(ICON_ID_MORE, getString(R.string.action_see_more), R.drawable.lb_ic_more));
        settingsAdapter.add(new IconItem(ICON_ID_LOGOUT, getString(R.string.action_logout), R.drawable.lb_ic_logout));

        Section<IconItem> iconItemSection = new Section<>();
        iconItemSection.setTitle(getString(R.string.menu_settings));

        // Fully qualified because the leanback SectionRow is imported under the same simple name;
        // this is the app's own row type wrapping the icon adapter and titled section.
        adapter.add(new tv.molotov.android.tv.component.row.SectionRow(iconItemSection, settingsAdapter,
                tv.molotov.android.tv.component.row.SectionRow.Type.ICON));
    }

    private void setupDrawerMenu() {

        // Headers are shown, and Back from a page returns focus to the header list.
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        // set fastLane (or headers) background color
        setBrandColor(getResources().getColor(R.color.primary_dark));
        // set search icon color
        setSearchAffordanceColor(getResources().getColor(R.color.search_affordance));

        ArrayObjectAdapter headerAdapter = getAdapter();
        // Add order is drawer order: Channels first, then Overview, Bookmarks, Categories, a
        // divider, and the settings row.
        addPageRow(headerAdapter, ROW_ID_PAGE_CHANNELS, getString(R.string.menu_channels));
        addPageRow(headerAdapter, ROW_ID_PAGE_OVERVIEW, getString(R.string.menu_overview));
        addPageRow(headerAdapter, ROW_ID_PAGE_BOOKMARKS, getString(R.string.menu_bookmarks));
        addPageRow(headerAdapter, ROW_ID_PAGE_CATEGORIES_FOR_ROWS, getString(R.string.menu_categories));
        addDivider(headerAdapter);
        addSettingsRow(headerAdapter);
    }

    private void setupEventListeners() {

        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startSearchActivity(v.getContext());
            }
        });

        setOnItemViewClickedListener(new HomeFragment.ItemViewClickedListener());
        setOnItemViewSelectedListener(new HomeFragment.ItemViewSelectedListener());
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {

            // Every selection resets the title to the row's header name, replacing the title the
            // fragment factory set.
            setTitle(row.getHeaderItem().getName());

            // Non-video selections clear selectedItem, so onAction ignores actions once focus
            // leaves a VideoHolder.
            if (item instanceof VideoHolder) {
                selectedItem = (VideoHolder) item;
            } else {
                selectedItem = null;
            }

            // Checked separately from VideoHolder, so one item can both become the selection and
            // drive the background change.
            if (item instanceof ImageHolder) {
                BackgroundDelayHelper.getInstance().updateBackground(getActivity(), (ImageHolder) item);
            }
        }
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Tile){
                // Casts the card view to MtvImageCardView, so tile rows are expected to use that
                // card; its poster is the shared element named "transition_poster" for the detail
                // screen.
                final TransitionPair transitionPair = new TransitionPair(((MtvImageCardView) itemViewHolder.view).ivPoster, "transition_poster");
                NavigationUtils.startDetailActivity(getActivity(), (Tile) item, transitionPair);
            } else if (item instanceof NavItem) {
                ((NavItem) item).performAction(itemViewHolder.view);
            } else if (item instanceof IconItem) {
                onIconClicked(getActivity(), (IconItem) item);
            } else {
                // Any other item type only raises a debug toast naming its class.
                Toaster.debug("onItemClicked() - not handled " + item.getClass().getSimpleName());
            }
        }

        /**
         * Maps settings icon ids to actions: see more opens SettingsActivity and logout calls
         * LoginUtils.logout; other ids do nothing.
         */
        private void onIconClicked(Context context, IconItem item) {

            switch (item.getId()) {

                case ICON_ID_MORE:
                    // Built with the application context, and launched with this fragment's
                    // startActivity.
                    Intent intent = new Intent(context.getApplicationContext(), SettingsActivity.class);
                    startActivity(intent);
                    break;

                case ICON_ID_LOGOUT:
                    LoginUtils.logout(context, true);
                    break;
            }
        }
    }

    /**
     * PageRow that also carries a category id, so the CategoryPageRow factory can pass it to the
     * page it builds.
     */
    private static class CategoryPageRow extends PageRow {

        private String categoryId;

        public CategoryPageRow(HeaderItem headerItem, String categoryId) {
            super(headerItem);
            this.categoryId = categoryId;
        }

        public String getCategoryId() {
            return categoryId;
        }
    }
}
