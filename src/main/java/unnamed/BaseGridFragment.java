/*
 * Shows an ArrayObjectAdapter as a vertical grid inside a leanback branded fragment, with a
 * progress bar driven by the RequestLifecycle loading callbacks and a title bar shown or hidden
 * according to the grid selection. onCreate reads the arguments and builds the presenter and
 * adapter, and onViewCreated then creates the grid view, tells any browse host the view exists,
 * binds the adapter and finally calls the subclass's onGridReady. When the fragment sits inside a
 * BrowseSupportFragment, title and data-ready calls go to its FragmentHost; otherwise the fragment
 * uses its own title view. The methods share the adapter, presenter, grid view holder and selected
 * position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.R;
import androidx.leanback.app.BrandedSupportFragment;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.ProgressBarManager;
import androidx.leanback.transition.TransitionHelper;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.android.branoren.core.binding.RequestLifecycle;

public abstract class BaseGridFragment extends BrandedSupportFragment implements
        BrowseSupportFragment.MainFragmentAdapterProvider,
        RequestLifecycle {

    /**
     * Replaced by a new empty adapter each time initPresenter runs; setAdapter swaps it in and
     * rebinds only if the grid view already exists.
     */
    protected ArrayObjectAdapter adapter;
    private VerticalGridPresenter gridPresenter;
    /**
     * Null before onViewCreated and after onDestroyView; updateAdapter checks for null, so an
     * adapter set before the view exists is bound later in onViewCreated.
     */
    private VerticalGridPresenter.ViewHolder gridViewHolder;
    private ViewGroup gridContainer;

    /**
     * Read through getColumnCount, which subclasses may override; initPresenter passes it to the
     * presenter.
     */
    private int columnCount = 6;
    /**
     * -1 means no selection has been recorded; otherwise updateAdapter reselects this position
     * after each rebind, so a selection at position 8 survives a new adapter.
     */
    private int selectedPosition = -1;

    private final ProgressBarManager progressBarManager = new ProgressBarManager();
    /**
     * The override sends the host's entrance transition state to the grid presenter through the
     * static helper below.
     */
    private final BrowseSupportFragment.MainFragmentAdapter<BaseGridFragment> mainFragmentAdapter =
            new BrowseSupportFragment.MainFragmentAdapter<BaseGridFragment>(this) {

        @Override
        public void setEntranceTransitionState(boolean state) {
            forwardEntranceTransitionState(BaseGridFragment.this, state);
        }

    };

    /*
     * Gives the main fragment adapter access to the fragment's private
     * entrance transition state setter.
     */
    static void forwardEntranceTransitionState(BaseGridFragment fragment,
                                               boolean state) {
        fragment.setEntranceTransitionState(state);
    }

    //region Arguments

    protected void readArguments(@Nullable Bundle args) {
        // Hook to override fetch arguments
    }

    //endregion Arguments

    //region Options

    protected int getColumnCount() {
        return columnCount;
    }

    //endregion Options

    //region MainFragmentAdapterProvider

    /**
     * @return The controller for panel transitions related operations under the control of the
     * containing fragment.
     */
    @Override
    public BrowseSupportFragment.MainFragmentAdapter<BaseGridFragment> getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    //endregion MainFragmentAdapterProvider

    //region Fragment methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // Runs before initPresenter, so values a subclass reads from the arguments are already set
        // when the presenter asks for the column count.
        readArguments(arguments);
        initPresenter();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // The progress bar is attached to the parent container passed in, not to the layout
        // inflated below.
        progressBarManager.setRootView(container);

        View root = inflater.inflate(R.layout.lb_vertical_grid_fragment, container, false);

        // Without a browse host, the fragment installs its own title view; a hosted fragment uses
        // the host's title instead.
        if (mainFragmentAdapter.getFragmentHost() == null) {
            installTitleView(inflater, (ViewGroup) root.findViewById(R.id.grid_frame),
                    savedInstanceState);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Hides the progress bar and, if hosted, reports the data as ready before the view is torn
        // down.
        onStopLoading();

        super.onDestroyView();
        // Cleared after the superclass call so that later adapter changes skip binding until a new
        // view is created.
        gridViewHolder = null;
    }

    //endregion Fragment methods

    //region RequestLifecycle

    @Override
    public void onRequestFailure() {
        progressBarManager.hide();
    }

    @Override
    public void onStartLoading() {
        progressBarManager.show();
    }

    @Override
    public void onStopLoading() {
        progressBarManager.hide();

        BrowseSupportFragment.FragmentHost fragmentHost = mainFragmentAdapter.getFragmentHost();
        if (fragmentHost != null) {
            fragmentHost.notifyDataReady(mainFragmentAdapter);
        }
    }

    //endregion RequestLifecycle

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupGridView adds the grid view into this container, so it must be found first.
        gridContainer = view.findViewById(ResourceIds.gridFrame);
        setupGridView();

        BrowseSupportFragment.FragmentHost fragmentHost = mainFragmentAdapter.getFragmentHost();
        if (fragmentHost != null) {
            fragmentHost.notifyViewCreated(mainFragmentAdapter);
        }

        // Binding comes after setup so an adapter set earlier is shown; onGridReady comes last so
        // subclasses see a bound grid.
        updateAdapter();
        onGridReady();
    }

    /**
     * Called when the grid starts scrolling.
     */
    protected void onScrollBegin() {
        // Hook for subclasses.
    }

    /**
     * Called when the grid stops scrolling.
     */
    protected void onScrollIdle() {
        // Hook for subclasses.
    }

    //region Grid

    private void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
        // Relayout of the first item re-checks the title, because showOrHideTitle does nothing
        // until the selected item has a view.
        if (position == 0) {
            showOrHideTitle();
        }
    }

    public void setAdapter(ArrayObjectAdapter adapter) {
        this.adapter = adapter;
        updateAdapter();
    }

    protected void setColumnCount(int count) {
        this.columnCount = count;

        // setupGridView adds a fresh grid view, so the old one is removed first to keep only one
        // grid in the container.
        gridContainer.removeAllViews();
        initPresenter();
        setupGridView();

        updateAdapter();
    }

    protected void initPresenter() {
        this.adapter = new ArrayObjectAdapter();
        adapter.setPresenterSelector(new GridPresenterSelector());
        // During onCreate the grid view holder is still null, so this only stores the adapter;
        // binding happens in onViewCreated.
        setAdapter(adapter);

        // No zoom on focus, and false turns off the focus dimmer.
        this.gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false);
        gridPresenter.setNumberOfColumns(getColumnCount());

        final FragmentActivity activity = getActivity();
        gridPresenter.setOnItemViewClickedListener(new TvItemClickListener(activity));
        // The position comes from the grid view so that updateAdapter can restore it after a
        // rebind.
        gridPresenter.setOnItemViewSelectedListener((itemViewHolder, item, rowViewHolder, row) -> {
            selectedPosition = gridViewHolder.getGridView().getSelectedPosition();
            showOrHideTitle();
        });
    }

    private void startEntranceTransition() {
        setEntranceTransitionState(true);
    }

    private void setEntranceTransitionState(boolean state) {
        // Needs the grid view holder, so it only works after setupGridView has run.
        gridPresenter.setEntranceTransitionState(gridViewHolder, state);
    }

    @SuppressLint("RestrictedApi")
    private void setupGridView() {
        gridViewHolder = gridPresenter.onCreateViewHolder(gridContainer);
        gridContainer.addView(gridViewHolder.view);

        final VerticalGridView gridView = gridViewHolder.getGridView();
        gridView.setOnChildLaidOutListener(this::onChildLaidOut);
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every state other than idle counts as a begin, so one scroll can call
                // onScrollBegin twice: once while dragging and again while settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollIdle();
                } else {
                    onScrollBegin();
                }
            }
        });

        // Starts the entrance transition when the scene enters
        TransitionHelper.createScene(gridContainer, this::startEntranceTransition);
    }

    private void updateAdapter() {
        if (gridViewHolder != null) {
            // Binding the holder to the adapter is what fills the grid with items.
            gridPresenter.onBindViewHolder(gridViewHolder, adapter);

            if (selectedPosition != -1) {
                (gridViewHolder.getGridView()).setSelectedPosition(selectedPosition);
            }
        }
    }

    private void hideTitleBar() {
        BrowseSupportFragment.FragmentHost fragmentHost = mainFragmentAdapter.getFragmentHost();
        // With no host, the fragment's own title view is used.
        if (fragmentHost == null) {
            showTitle(false);
        } else {
            fragmentHost.showTitleView(false);
        }
    }

    private void showTitleBar() {
        BrowseSupportFragment.FragmentHost fragmentHost = mainFragmentAdapter.getFragmentHost();
        if (fragmentHost == null) {
            showTitle(true);
        } else {
            fragmentHost.showTitleView(true);
        }
    }

    private void showOrHideTitle() {
        final VerticalGridView gridView = gridViewHolder.getGridView();
        // Leaves the title as it is while the selected item has no attached view holder.
        if (gridView.findViewHolderForAdapterPosition(selectedPosition) == null) {
            return;
        }

        if (gridView.hasPreviousViewInSameRow(selectedPosition)) {
            hideTitleBar();
        } else {
            showTitleBar();
        }
    }

    /**
     * Called at the end of onViewCreated, after the adapter has been bound.
     */
    protected abstract void onGridReady();

    //endregion Grid

}
