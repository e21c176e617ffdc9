/*
 * Screensaver-style grid of on-air tiles shown during onboarding, loaded from the catalog section
 * "v2/programs/landing/on-air" into a LandingTilesAdapter. sendRequest toggles the loading state
 * around the API call and passes the response or the failure back to the RecyclerFragment base.
 * While the fragment is resumed, a self-reposting Runnable calls refresh every 60 seconds; onPause
 * cancels it. The base class's adapter field is cast to LandingTilesAdapter throughout, which
 * holds because createAdapter always goes through createLandingAdapter.
 */
package tv.molotov.onboarding.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.molotov.android.App;
import tv.molotov.android.mobile.template.RecyclerFragment;
import tv.molotov.android.ws.model.ApiError;
import tv.molotov.model.response.TileSectionResponse;

import unnamed.ApiCallback;
import tv.molotov.app.R;
import unnamed.LandingTilesAdapter;
import unnamed.TileItemAnimator;

public class LandingTilesFragment extends RecyclerFragment {

    private static final String TAG = LandingTilesFragment.class.getSimpleName();

    /**
     * Created in onCreate, so the handler and runnable exist before onResume first posts the
     * runnable.
     */
    private Handler handler;
    private Runnable refreshRunnable;

    @Override
    protected RecyclerView.Adapter createAdapter(Context context) {
        return createLandingAdapter(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_recycler_screensaver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        refreshRunnable = new Runnable() {

            @Override
            public void run() {
                refresh();
                // The runnable reposts itself after each refresh, so one post from onResume keeps
                // a 60000 ms cycle going until removeCallbacks.
                handler.postDelayed(this, 60 * 1000);
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getEmptyLayout().setErrorText(R.string.error_no_channel);
    }

    @Override
    public void onResume() {

        // Refresh
        handler.postDelayed(refreshRunnable, 60 * 1000);

        super.onResume();
    }

    @Override
    public void onPause() {

        // Cancel refresh
        handler.removeCallbacks(refreshRunnable);

        super.onPause();
    }

    @Override
    public boolean handleArguments(Bundle args) {
        // Always true: the fragment needs no arguments.
        return true;
    }

    /**
     * Subclasses can supply a different adapter here, but it must still be a LandingTilesAdapter
     * because of the casts in clearAdapter and the response handler.
     */
    protected LandingTilesAdapter createLandingAdapter(Context context) {
        return new LandingTilesAdapter();
    }

    @Override
    protected void clearAdapter() {
        ((LandingTilesAdapter) adapter).clear();
    }

    @Override
    protected void setupRecycler(Context context) {
        super.setupRecycler(context);

        recyclerView.setItemAnimator(new TileItemAnimator(getActivity()));
    }

    @Override
    protected int getColumnCount() {
        return getResources().getInteger(R.integer.screensaver_column_count);
    }

    @Override
    protected void updateLiveTileProgress() {
        // NO-OP
    }

    @Override
    protected void sendRequest() {

        // The callback below needs getActivity(), so nothing is sent when the fragment is
        // detached.
        if (!isAdded()) {
            return;
        }

        onStartLoading();

        final FragmentActivity activity = getActivity();

        App.getApi().getCatalogSection("v2/programs/landing/on-air").enqueue(new ApiCallback(activity, TAG) {

            @Override
            protected void onSuccessful(Object baseResponse) {
                handleResponse((TileSectionResponse) baseResponse);
            }

            protected void handleResponse(TileSectionResponse response) {
                // The base ApiCallback's success handling runs before the adapter update and
                // before loading stops.
                super.onSuccessful(response);

                ((LandingTilesAdapter) LandingTilesFragment.this.adapter).setResponse(response);
                LandingTilesFragment.this.onStopLoading();
            }

            @Override
            protected void onAnyError(ApiError error) {
                super.onAnyError(error);

                // After the callback's own error handling, the fragment's failure state is shown.
                LandingTilesFragment.this.onRequestFailure();
            }
        });
    }

    @Override
    public void setupToolbarMenu() {
        // NO-OP
    }
}
