/*
 * Displays a grid of live tiles on the landing screen, fetched from the live endpoint and reloaded
 * every minute while the fragment is resumed. The template base class supplies the shared plumbing
 * and this subclass fills in its hooks: adapter, layout, column count, recycler setup and tile
 * loading. loadTiles reports start, stop or failure back through the base class methods. A handler
 * posts a self-rescheduling task on resume and removes it on pause, so no refresh runs while the
 * fragment is paused.
 */
package tv.molotov.android.mobile.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.molotov.android.ServiceLocator;
import tv.molotov.android.component.adapter.tile.TileAdapter;
import tv.molotov.android.mobile.template.TemplateFragment;
import tv.molotov.android.ws.model.ApiError;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.tracking.TrackPage;

import unnamed.ScreensaverItemAnimator;
import unnamed.ResourceIds;
import unnamed.ApiCallback;
import unnamed.TrackingPages;

public class LandingTilesFragment extends TemplateFragment {

    private static final String TAG = LandingTilesFragment.class.getSimpleName();

    private Handler refreshHandler;
    private Runnable refreshTask;

    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        return createAdapter(context);
    }

    @Override
    public TrackPage getTrackingPage() {
        return TrackingPages.LANDING;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.layout_recycler_screensaver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshHandler = new Handler();
        // Refreshes the tiles every minute
        refreshTask = new Runnable() {
            @Override
            public void run() {
                refresh();
                refreshHandler.postDelayed(this, 60000L);
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorView.setErrorText(ResourceIds.string.error_no_channel);
    }

    @Override
    public void onResume() {
        // The first refresh comes a full minute after resuming, not at once.
        refreshHandler.postDelayed(refreshTask, 60000L);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removing the pending post ends the chain, because the task only reposts itself when it
        // actually runs.
        refreshHandler.removeCallbacks(refreshTask);
        super.onPause();
    }

    protected TileAdapter createAdapter(Context context) {
        return new TileAdapter();
    }

    @Override
    protected void clearAdapter() {
        ((TileAdapter) adapter).clear();
    }

    @Override
    protected void setupRecyclerView(Context context) {
        super.setupRecyclerView(context);
        // Replaces the item animator that the base setup installed, so it must come after the
        // super call.
        recyclerView.setItemAnimator(new ScreensaverItemAnimator(getActivity()));
    }

    @Override
    protected int getColumnCount() {
        return getResources().getInteger(ResourceIds.integer.screensaver_column_count);
    }

    @Override
    protected void onContentEmpty() {
        // Not used
    }

    @Override
    protected void loadTiles() {
        // Returns before signalling a load start when the fragment is detached, since getActivity
        // would then have no activity for the callback.
        if (!isAdded()) return;

        onStartLoading();
        final FragmentActivity activity = getActivity();

        // The request id passed to the callback comes from the base class.
        ServiceLocator.getApi().getLive().enqueue(new ApiCallback<TileSection>(activity, TAG, requestId) {
            @Override
            protected void onSuccessful(TileSection section) {
                onSectionLoaded(section);
            }

            protected void onSectionLoaded(TileSection section) {
                // The base success handling runs before the adapter receives the new section and
                // loading is marked as stopped.
                super.onSuccessful(section);

                ((TileAdapter) adapter).setSection(section);
                onStopLoading();
            }

            @Override
            protected void onAnyError(ApiError error) {
                super.onAnyError(error);
                // After the shared error handling, the base class is told the request failed so it
                // can show its error state.
                onRequestFailure();
            }
        });
    }
}
