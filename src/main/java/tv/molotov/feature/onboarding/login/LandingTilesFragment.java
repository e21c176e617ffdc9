/*
 * Shows on-air program tiles in a recycler grid. loadData requests the
 * "v2/programs/landing/on-air" catalog section, pushes the TileSectionResponse into the
 * ScreensaverAdapter and ends the loading state, or reports a request failure. While the fragment
 * is resumed, a Handler reloads the tiles every 60000 ms: onResume posts the runnable, each run
 * reloads and re-posts itself, and onPause removes it. The handler is created in onCreate, which
 * must run before onResume.
 */
package tv.molotov.feature.onboarding.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import tv.molotov.android.App;
import tv.molotov.android.component.layout.PlaceholderConfig;
import tv.molotov.android.mobile.template.RecyclerTemplateFragment;
import tv.molotov.android.ws.model.ApiError;
import tv.molotov.model.response.TileSectionResponse;
import tv.molotov.model.tracking.ApiPageHolder;

import unnamed.CatalogCallback;
import unnamed.R;
import unnamed.ScreensaverAdapter;
import unnamed.TileItemAnimator;

/**
 * Landing screen displaying the on-air programs, reloaded every minute.
 */
public class LandingTilesFragment extends RecyclerTemplateFragment {

    private static final String TAG = LandingTilesFragment.class.getSimpleName();

    /**
     * Accepts any arguments, including none.
     */
    @Override
    public boolean checkArguments(Bundle args) {
        return true;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context) {
        return createTilesAdapter(context);
    }

    /**
     * Overridable creation hook; resetData and the response callback cast getAdapter() back to
     * ScreensaverAdapter, so any override must return that type.
     */
    protected ScreensaverAdapter createTilesAdapter(Context context) {
        return new ScreensaverAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_screensaver;
    }

    private Handler handler;

    private Runnable refreshRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.handler = new Handler();

        // Reload the tiles every minute
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                LandingTilesFragment.this.reload();
                // Re-posting from inside run keeps a single 60000 ms cycle going after one post
                // from onResume.
                LandingTilesFragment.this.handler.postDelayed(this, 60000L);
            }
        };

    }

    @Override
    protected void loadData() {
        // Skips the request when the fragment is not attached, since the callback is built from
        // the activity.
        if (!isAdded()) return;
        onStartLoading();

        FragmentActivity activity = getActivity();

        App.getApi()
                .getCatalogSection("v2/programs/landing/on-air")
                .enqueue(new CatalogCallback(activity, TAG) {

                    @Override
                    protected void onSuccessful(Object body) {
                        handleResponse((TileSectionResponse) body);
                    }

                    // Casts the body without checking, so a body of another type throws
                    // ClassCastException.
                    protected void handleResponse(TileSectionResponse response) {
                        super.onSuccessful(response);
                        // Each response updates the existing adapter in place before the loading
                        // state ends.
                        final ScreensaverAdapter adapter = (ScreensaverAdapter) LandingTilesFragment.this.getAdapter();
                        adapter.update(response);
                        LandingTilesFragment.this.onStopLoading();
                    }

                    @Override
                    protected void onAnyError(ApiError apiError) {
                        super.onAnyError(apiError);
                        LandingTilesFragment.this.onRequestFailure();
                    }
                });
    }

    @Override
    protected void onViewsReady() {
        // Don't do anything ¯\_(ツ)_/¯
    }

    @Override
    protected void setupRecyclerView(Context context) {
        super.setupRecyclerView(context);

        FragmentActivity activity = getActivity();

        // The tile animator is installed only when there is an activity to build it from.
        if (activity != null) {
            RecyclerView recyclerView = getRecyclerView();
            RecyclerView.ItemAnimator animator = new TileItemAnimator(activity);
            recyclerView.setItemAnimator(animator);
        }
    }

    @Override
    protected void resetData() {
        ((ScreensaverAdapter) getAdapter()).clear();
    }

    @Override
    protected int getColumnCount() {
        // Column count comes from resources, so it can differ between configurations.
        return getResources().getInteger(
                R.integer.screensaver_column_count);
    }

    @Override
    public void onDisplayed() {
        // Ignore
    }

    @Override
    public void showEmptyView() {
        showPlaceholder(PlaceholderConfig.Factory.create(getResources(), R.string.error_no_channel, null));
    }

    @Override
    public void onResume() {
        // Each resume starts a fresh cycle whose first reload comes a full minute later; onPause
        // removes it so that cycles don't pile up.
        handler.postDelayed(refreshRunnable, 60000L);
        super.onResume();
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(refreshRunnable);
        super.onPause();
    }

    /**
     * Records nothing for this screen.
     */
    @Override
    public void handleTracking(ApiPageHolder apiPageHolder) {

    }
}
