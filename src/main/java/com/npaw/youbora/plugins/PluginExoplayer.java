package com.npaw.youbora.plugins;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.npaw.youbora.youboralib.managers.ViewManager;
import com.npaw.youbora.youboralib.utils.YBLog;

import java.util.Map;

import org.json.JSONException;

/**
 * Youbora plugin that monitors an ExoPlayer instance through its listener callbacks.
 */
public class PluginExoplayer extends PluginGeneric implements ExoPlayer.Listener {

    // Constants
    private static final long EXO_MONITORING_INTERVAL = 200;

    private Double lastReportedBitrate = super.getBitrate();
    private Double lastReportedthroughput = super.getThroughput();

    /**
     * PluginExoplayer constructor from the entire options object.
     *
     * @param options Options object wrapping all the params to be set.
     */
    public PluginExoplayer(Map<String, Object> options) {
        super(options);
    }

    /**
     * PluginExoplayer constructor from the options as a json encoded string.
     *
     * @param options Options object as a json encoded string.
     * @throws org.json.JSONException if the options string cannot be parsed
     */
    public PluginExoplayer(String options) throws JSONException {
        super(options);
    }

    @Override
    protected void init() {
        super.init();
        this.pluginName = "ExoPlayer";
        this.pluginVersion = "5.3.0-" + this.pluginName;
        // The 200 ms interval is passed to ViewManager through a static call.
        ViewManager.setMonitoringInterval(EXO_MONITORING_INTERVAL);
    }

    @Override
    public void startMonitoring(Object player) {
        super.startMonitoring(player);

        // Each new player resets the bitrate to the generic value, discarding any value from
        // setBitrate. Throughput is not reset.
        this.lastReportedBitrate = super.getBitrate();

        // The player must be an ExoPlayer, otherwise getPlayer throws ClassCastException. The
        // listener is attached only after the superclass has stored the player.
        this.getPlayer().addListener(this);
        this.enableSeekMonitor();
    }

    @Override
    public void stopMonitoring() {
        ExoPlayer playerAux = this.getPlayer();

        // The listener is removed before the superclass clears the player. The null check covers a
        // stop with no player being monitored.
        if(playerAux != null)
            playerAux.removeListener(this);

        super.stopMonitoring();
    }

    /**
     * Sets a fixed value for the bitrate, returned by {@link #getBitrate()}.
     *
     * @param bitrate Bitrate to report
     */
    public void setBitrate(Double bitrate) {
        this.lastReportedBitrate = bitrate;
    }

    /**
     * Sets a fixed value for the throughput, returned by {@link #getThroughput()}.
     *
     * @param throughput Throughput to report
     */
    public void setThroughput(Double throughput) {
        this.lastReportedthroughput = throughput;
    }


    /**
     * Getter for the player object with the player casted to ExoPlayer.
     *
     * @return The player object.
     */
    private ExoPlayer getPlayer() {
        return (ExoPlayer) this.player;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        String debugStr;
        // Both PREPARING and READY call playHandler, so a start is attempted even when PREPARING
        // is never seen. READY then reports the join and the end of any buffer, in that order.
        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                debugStr = "onPlayerStateChanged: STATE_IDLE";
                break;
            case ExoPlayer.STATE_PREPARING:
                debugStr = "onPlayerStateChanged: STATE_PREPARING";
                this.playHandler();
                break;
            case ExoPlayer.STATE_BUFFERING:
                debugStr = "onPlayerStateChanged: STATE_BUFFERING";
                this.bufferingHandler();
                break;
            case ExoPlayer.STATE_READY:
                debugStr = "onPlayerStateChanged: STATE_READY";
                this.playHandler();
                this.joinHandler();
                this.bufferedHandler();
                break;
            case ExoPlayer.STATE_ENDED:
                debugStr = "onPlayerStateChanged: STATE_ENDED";
                this.endedHandler();
                break;
            default:
                debugStr = "onPlayerStateChanged: unknown state - " + Integer.toString(playbackState);
                break;
        }

        // Every state change, including IDLE and ENDED, also reports resume or pause from
        // playWhenReady.
        if (playWhenReady) {
            this.resumeHandler();
        } else {
            this.pauseHandler();
        }

        YBLog.debug(debugStr + ", playWhenReady " + playWhenReady);
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        YBLog.debug("onPlayWhenReadyCommitted");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        YBLog.debug("onPlayerError: " + error);

        // Player errors are only logged and never sent as error events.
        YBLog.notice("Error detected but not reported. See the ExoPlayer Plugin documentation for more info.");

    }

    /**
     * See {@link com.npaw.youbora.plugins.PluginGeneric#getPlayhead()}
     */
    @Override
    public Double getPlayhead() {
        // Milliseconds become seconds: 12345 ms gives 12.345.
        return this.getPlayer().getCurrentPosition() / 1000d;
    }

    /**
     * See {@link com.npaw.youbora.plugins.PluginGeneric#getMediaDuration()}
     */
    @Override
    public Double getMediaDuration() {
        long durationMs = this.getPlayer().getDuration();
        double duration = durationMs / 1000d;
        // Fall back to the generic duration when the player does not know it
        return durationMs == ExoPlayer.UNKNOWN_TIME ? super.getMediaDuration() : duration;
    }

    /**
     * See {@link com.npaw.youbora.plugins.PluginGeneric#getPlayerVersion()}
     */
    @Override
    public String getPlayerVersion() {
        // A fixed string, not read from the player.
        return "ExoPlayer1.5.8";
    }

    /**
     * See {@link com.npaw.youbora.plugins.PluginGeneric#getBitrate()}
     */
    @Override
    public Double getBitrate() {
        // Returns the last value set here or the generic value, never one read from the player.
        return lastReportedBitrate;
    }

    /**
     * See {@link com.npaw.youbora.plugins.PluginGeneric#getThroughput()}
     */
    @Override
    public Double getThroughput() {
        return lastReportedthroughput;
    }
}
