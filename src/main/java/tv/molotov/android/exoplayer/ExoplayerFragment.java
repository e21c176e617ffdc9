/*
 * Hosts video playback. It creates an ExoPlayerHelper bound to the inflated shutter, video frame,
 * surface and subtitle views, and a LayerManager over the layer container, then forwards
 * lifecycle, parameter changes and the play/pause key to them. The helper reports back through
 * EventListener. Readiness wires the player control and layer provider into the layer manager, and
 * state changes drive the loader and a one-shot first-ready callback. Errors either trigger a
 * silent restart with a forced DRM security level or show a dialog and the retry button. Instances
 * come from create, and the helper only exists after onViewCreated, which most entry points rely
 * on.
 */
package tv.molotov.android.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.branoren.android.utils.PrefUtils;
import com.branoren.logger.Logger;
import com.branoren.notifier.Toaster;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.text.SubtitleLayout;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import tv.molotov.android.exoplayer.player.ExoPlayerHelper;
import tv.molotov.android.exoplayer.player.ExoPlayerWrapper;
import tv.molotov.android.player.R;
import tv.molotov.android.player.layer.LayerManager;
import tv.molotov.android.player.toolbox.LayerManagerCallback;
import tv.molotov.android.player.toolbox.ParamChangedListener;
import tv.molotov.android.player.utils.PlayerError;
import tv.molotov.model.PlayerParams;

/**
 * {@link Fragment} for the mobile platform.
 * It hosts the native player wrapper and the {@link LayerManager} that displays the player layers.
 */
public class ExoplayerFragment extends Fragment implements ParamChangedListener, ExoPlayerHelper.EventListener {

    public static final String TAG = ExoplayerFragment.class.getSimpleName();

    /**
     * Preference key read both when building the helper and during error recovery; once saved as
     * true it persists across launches, so later recoveries are skipped.
     */
    public static final String KEY_FORCE_DRM_SECURITY_LEVEL = "force_drm_security_level";

    /**
     * A single process-wide cookie store, installed as the default CookieHandler in onCreateView,
     * that accepts cookies only from the server that set them.
     */
    private static final CookieManager defaultCookieManager;
    static {
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Starts true so the first STATE_READY reports first-ready. Errors and state-changing param
     * changes set it again, and the ready callback clears it.
     */
    private boolean shouldWarnReady = true;

    private PlayerParams playerParams;
    private LayerManagerCallback layerManagerCallback;

    private ExoPlayerHelper exoPlayerHelper;
    private LayerManager layerManager;

    private View loaderView;
    private OnFirstReadyListener onFirstReadyListener;

    private Button retryButton;
    private ViewGroup root;
    private Bitmap shutterBitmap;

    /**
     * Params and callback are stored on the instance, not in the arguments bundle, so an instance
     * the framework recreates has them null; onViewCreated then finishes the activity because the
     * callback is missing.
     */
    public static ExoplayerFragment create(PlayerParams param, LayerManagerCallback layerManagerCallback) {
        ExoplayerFragment fragment = new ExoplayerFragment();
        fragment.playerParams = param;
        fragment.layerManagerCallback = layerManagerCallback;
        return fragment;
    }

    @Override
    public void onParamChanged(PlayerParams param, boolean stateChanged) {
        this.playerParams = param;
        layerManager.updateParams(playerParams);

        // The OR keeps a pending warning: a false stateChanged never clears a true flag, so the
        // next READY still reports first-ready.
        shouldWarnReady |= stateChanged;
        exoPlayerHelper.onParamChanged(playerParams, stateChanged);
    }

    public void setOnFirstReadyListener(OnFirstReadyListener onFirstReadyListener) {
        this.onFirstReadyListener = onFirstReadyListener;
    }

    /**
     * Before the helper exists, the bitmap is kept and applied in onViewCreated; after that it
     * goes straight to the helper.
     */
    public void setShutterBitmap(Bitmap shutterBitmap) {
        if (exoPlayerHelper != null) {
            exoPlayerHelper.setShutterImage(shutterBitmap);
        } else {
            this.shutterBitmap = shutterBitmap;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.layout_player, container, false);
        loaderView = root.findViewById(android.R.id.progress);

        retryButton = (Button) root.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exoPlayerHelper.reloadAndPlay();
            }
        });

        // The shared manager is installed only when another handler is current, so repeated view
        // creation keeps using the same cookie store.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Activity activity = getActivity();

        exoPlayerHelper = new ExoPlayerHelper(activity, this, playerParams);
        // The persisted flag is read before any playback, so a recovery from an earlier session
        // applies from the first load.
        exoPlayerHelper.setForceDrmSecurityLevel(PrefUtils.getBoolean(activity, KEY_FORCE_DRM_SECURITY_LEVEL, false));

        exoPlayerHelper.initViews(
                (ImageView) view.findViewById(R.id.shutter),
                (AspectRatioFrameLayout) view.findViewById(R.id.video_frame),
                (SurfaceView) view.findViewById(R.id.surface_view),
                (SubtitleLayout) view.findViewById(R.id.subtitles)
        );

        // Applies a bitmap that setShutterBitmap stored before the helper existed.
        if (shutterBitmap != null) {
            exoPlayerHelper.setShutterImage(shutterBitmap);
        }

        layerManager = new LayerManager((FrameLayout) view.findViewById(R.id.layer_container));

        // Without a callback no HUD layers could be added, so the activity is closed instead; the
        // key listener is registered only in the other branch.
        if (layerManagerCallback == null) {
            Logger.error(TAG, "layerManagerCallback is null. Close the player");
            activity.finish();

        } else {
            layerManagerCallback.onLayerManagerCreated(layerManager);
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // Only media play/pause is consumed; other keys return false so normal
                    // handling continues.
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                        exoPlayerHelper.togglePlayPause();
                        handled = true;
                    }
                    return handled;
                }
            });
        }
    }

    public void playAndStartSession() {
        exoPlayerHelper.reloadAndPlay();
    }

    public void pauseAndEndSession() {
        exoPlayerHelper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        exoPlayerHelper.onLifeCycleResume();
    }

    @Override
    public void onPause() {
        // The helper is told before super in pause and destroy, but after super in resume.
        exoPlayerHelper.onLifeCyclePause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        exoPlayerHelper.onLifeCycleDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked. A grant retries playback; a denial or an empty result
        // shows a toast and closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            exoPlayerHelper.reloadAndPlay();
        } else {
            Activity activity = getActivity();
            Toast.makeText(activity.getApplicationContext(), R.string.storage_permission_denied, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    @Override
    public void onError(@NonNull PlayerError playerError) {
        final FragmentActivity activity = getActivity();
        // Errors that arrive after the fragment has detached are dropped, since there is no
        // activity to show a dialog in.
        if (activity == null) return;

        if (!handlePlayerErrorSilently(activity, playerError)) {
            displayErrorIfNeeded(activity, playerError, playerParams);
            retryButton.setVisibility(View.VISIBLE);
            showControls();
            // Re-arms the first-ready warning so the READY after a retry is reported again.
            shouldWarnReady = true;
        }
    }

    @Override
    public void onPlayerReady(ExoPlayerWrapper exoPlayerWrapper) {
        // The retry button is hidden below because a working player exists again.
        layerManager.setPlayerController(exoPlayerWrapper.getPlayerControl());
        layerManager.startRefreshing(exoPlayerWrapper.getLayerProvider());
        layerManager.listen(exoPlayerWrapper);

        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void onPlayerReleased() {
        layerManager.stopRefreshing();
    }

    @Override
    public void onStateChanged(int state) {
        // The loader is visible only while buffering; every other state hides it.
        loaderView.setVisibility(state == ExoPlayer.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state == ExoPlayer.STATE_ENDED) {
            showControls();
        } else if (state == ExoPlayer.STATE_READY && shouldWarnReady) {
            shouldWarnReady = false;

            if (onFirstReadyListener != null) {
                onFirstReadyListener.onFirstReady();
            }
        }
    }

    private void showControls() {
        layerManager.show(0);
    }

    public long getCurrentPosition() {
        // Returns 0 before the view has been created.
        return (exoPlayerHelper != null) ? exoPlayerHelper.getCurrentPosition() : 0;
    }

    private boolean handlePlayerErrorSilently(Context context, PlayerError playerError) {
        // Recovery happens at most once per installation. For example, the first error with a
        // listed code saves the flag, rebuilds the player with the forced level and returns true.
        // A second such error finds the flag set and falls through to the dialog.
        boolean forceDrmSecurityLevel = PrefUtils.getBoolean(context, KEY_FORCE_DRM_SECURITY_LEVEL, false);

        // If forceDrmSecurityLevel has already been set, then it's not possible to recover.
        if (!forceDrmSecurityLevel) {
            switch (playerError.getCode()) {
                case 612:
                case 623:
                case 630:
                    Logger.error(TAG, "Recovering from player error " + playerError.getCode());
                    PrefUtils.edit(context).putBoolean(KEY_FORCE_DRM_SECURITY_LEVEL, true).apply();
                    Toaster.debug("Recovering from error " + playerError.getCode());
                    // The player is released before the level changes and is then reloaded, so
                    // playback restarts under the forced level.
                    exoPlayerHelper.releasePlayer();
                    exoPlayerHelper.setForceDrmSecurityLevel(true);
                    exoPlayerHelper.reloadAndPlay();
                    return true;
            }
        }

        return false;
    }

    private static void displayErrorIfNeeded(Context context, PlayerError playerError, PlayerParams playerParams) {
        boolean isDeveloperMessageVisible = false;
        try {
            // Any failure while reading the config, such as a missing config, leaves developer
            // messages off.
            isDeveloperMessageVisible = playerParams.getPlayerConfig().isDebugPanelVisible();
        } catch (Exception e) { }

        // Error 600 is only shown when the debug panel is visible
        if (600 != playerError.getCode() || isDeveloperMessageVisible) {
            if (context == null) return;
            Resources res = context.getResources();

            // With the debug panel visible the developer text is shown, otherwise the localized
            // user message; an empty message shows nothing.
            String messageToDisplay = isDeveloperMessageVisible
                    ? playerError.getDeveloperMessage()
                    : playerError.getUserMessage(res);

            if (!TextUtils.isEmpty(messageToDisplay)) {
                try {
                    // Error popup
                    new AlertDialog.Builder(context)
                            .setTitle(playerError.getTitle(res))
                            .setMessage(messageToDisplay)
                            .setCancelable(true)
                            .setPositiveButton(R.string.dialog_btn_ok, null)
                            .create()
                            .show();

                } catch (Exception e) {
                    // If the dialog cannot be shown, the message falls back to a toast.
                    Logger.error(TAG, "displayErrorIfNeeded", e);
                    Toaster.toast(messageToDisplay);
                }
            }
        }
    }

    /**
     * Lets callers insert views relative to the retry button through addView; both need root,
     * which onCreateView sets.
     */
    public int getRetryButtonIndex() {
        return root.indexOfChild(retryButton);
    }

    public void addView(View view, int index) {
        root.addView(view, index);
    }

    /**
     * Called from onStateChanged on the first READY after each arming of shouldWarnReady.
     */
    public interface OnFirstReadyListener {

        void onFirstReady();
    }
}
