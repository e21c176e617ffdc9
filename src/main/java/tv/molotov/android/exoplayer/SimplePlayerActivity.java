/*
 * Full-screen player screen. It reads PlayerParams as JSON from the "player_param" extra and
 * places an ExoplayerFragment in the video container. Once the fragment's LayerManager exists, it
 * adds the mobile HUD and a hidden debug layer. Resuming pushes the params into the HUD and
 * restarts playback, and the fragment's first-ready callback runs an optional start-up action
 * taken from the intent. Back presses close an open side panel before leaving, focus gains reapply
 * immersive flags, and subclasses can supply their own HUD, side panel content, shutter image and
 * DRM token refresh.
 */
package tv.molotov.android.exoplayer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;

import tv.molotov.android.player.R;
import tv.molotov.android.player.layer.DebugLayer;
import tv.molotov.android.player.layer.LayerManager;
import tv.molotov.android.player.layer.MobilePlayerHud;
import tv.molotov.android.player.toolbox.LayerManagerCallback;
import tv.molotov.android.player.toolbox.ParamChangedListener;
import tv.molotov.android.player.toolbox.TokenRefresher;
import tv.molotov.model.PlayerParams;

/**
 * Player activity for the mobile platform.
 * It hosts an {@link ExoplayerFragment}, the mobile heads-up display and an optional side panel.
 */
public class SimplePlayerActivity extends AppCompatActivity
        implements LayerManagerCallback, ParamChangedListener, PlayerTopButtonClickedListener,
        ExoplayerFragment.OnFirstReadyListener {

    protected View sidePanel;

    private View decorView;
    protected boolean sidePanelVisible;

    protected ExoplayerFragment exoPlayerFragment;
    protected MobilePlayerHud playerHud;

    protected PlayerParams playerParams;

    /**
     * Read from the "on_ready" extra, with 0 when absent; startUpPosition comes from
     * "seek_timestamp", with -1 meaning none.
     */
    public int startUpAction;
    public long startUpPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are dereferenced directly, so the launching intent must carry them.
        Bundle startUpBundle = getIntent().getExtras();

        String paramStr = startUpBundle.getString("player_param");
        playerParams = new Gson().fromJson(paramStr, PlayerParams.class);

        setContentView(R.layout.activity_simple_player);

        decorView = getWindow().getDecorView();
        sidePanel = findViewById(R.id.side_fragment);

        exoPlayerFragment = ExoplayerFragment.create(playerParams, this);

        startUpAction = startUpBundle.getInt("on_ready", 0);
        startUpPosition = startUpBundle.getLong("seek_timestamp", -1);

        exoPlayerFragment.setOnFirstReadyListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.video_fragment, exoPlayerFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupLocalPlayer uses playerHud, which is assigned only in onLayerManagerCreated when
        // the fragment's view is created.
        setupLocalPlayer();

        exoPlayerFragment.playAndStartSession();
    }

    @Override
    public void onBackPressed() {
        if (sidePanelVisible) {
            toggleSidePanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to the fragment, which retries playback or closes the
        // activity.
        exoPlayerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLayerManagerCreated(LayerManager layerManager) {
        // The HUD is added before the debug layer, which starts hidden. Params then go to the
        // layer manager and to the HUD.
        playerHud = createMobileHud();
        playerHud.setTopButtonListener(this);
        playerHud.setCallback(this);
        playerHud.setWindow(getWindow());
        layerManager.addLayer(playerHud);

        final DebugLayer debugLayer = new DebugLayer(this);
        debugLayer.setVisibility(View.GONE);
        layerManager.addLayer(debugLayer);

        layerManager.updateParams(playerParams);

        setupLocalPlayer();
    }

    /**
     * Subclass hook for a custom HUD; whatever it returns is wired to this activity as top-button
     * listener and callback.
     */
    protected MobilePlayerHud createMobileHud() {
        return new MobilePlayerHud(this);
    }

    @Override
    public void onParamChanged(PlayerParams param, boolean stateChanged) {
        // Forwards changes to the fragment, which updates its layers and the player helper.
        exoPlayerFragment.onParamChanged(param, stateChanged);
    }

    protected void setupLocalPlayer() {
        playerHud.updateParams(playerParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied on every focus gain because the system can clear these flags while the
            // window is out of focus.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    protected void setShutterImage(Bitmap bitmap) {
        if (exoPlayerFragment != null) {
            exoPlayerFragment.setShutterBitmap(bitmap);
        }
    }

    protected long getCurrentPosition() {
        return (exoPlayerFragment != null) ? exoPlayerFragment.getCurrentPosition() : 0;
    }

    @Override
    public void zappingClicked() {
        // Implementation optional
    }

    protected void enableSidePanel(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.side_fragment, fragment).commit();
    }

    /**
     * sidePanelVisible flips at once, even though a hidden panel only becomes GONE when its exit
     * animation ends; a shown panel is made visible before its enter animation starts.
     */
    protected final void toggleSidePanel() {

        Animation inAnimation;
        if (sidePanelVisible) {
            inAnimation = AnimationUtils.loadAnimation(this, R.anim.exit_right);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Do nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sidePanel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing
                }
            });

        } else {
            sidePanel.setVisibility(View.VISIBLE);
            inAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_right);
        }

        inAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        sidePanel.startAnimation(inAnimation);
        sidePanelVisible = !sidePanelVisible;
    }

    @Override
    public void onFirstReady() {
        // Runs on every first ready, including after an error or a state-changing param change, so
        // the start-up action is cleared after its first run.
        final int action = startUpAction;
        startUpAction = 0;
        switch (action) {
            // Action 1 restarts the programme through the HUD. Action 2 seeks only when a
            // seek_timestamp was supplied, and any other value does nothing.
            case 1:
                playerHud.startOver();
                break;

            case 2:
                if (startUpPosition != -1) {
                    playerHud.seekTo(startUpPosition);
                }
                break;
        }
    }

    /**
     * Default implementation calls {@link TokenRefresher.TokenRefreshedListener#onTokenRefreshed()} right away.
     *
     * @param listener The listener to be called.
     */
    protected void refreshDrmToken(TokenRefresher.TokenRefreshedListener listener) {
        listener.onTokenRefreshed();
    }
}
