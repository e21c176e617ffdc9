/*
 * Builds and drives a TV playback overlay: a controls row with play, seek, skip, record, like and
 * track actions, followed by a row of live program tiles. onCreate reads the player parameters and
 * overlay from the launching intent, builds the rows, requests the live section and subscribes to
 * push events. The hosting context must implement OnControllerClickedListener, which receives most
 * button clicks and tile selections. One Handler on the creating thread runs a one-second progress
 * updater, a periodic live-row refresher and the handling of pushed broadcast-start events. The
 * host calls onStateChanged, onParamChanged and setPlayerController to keep the overlay in step
 * with the player.
 */
package android.support.v17.leanback.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;
import android.support.v17.leanback.widget.ControlButtonPresenterSelector;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnActionClickedListener;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.PlayerControlsRow;
import android.support.v17.leanback.widget.PlayerControlsRowPresenter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.view.View;

import com.branoren.logger.Logger;
import com.pusher.client.Pusher;
import com.pusher.client.channel.ChannelEventListener;

import retrofit2.Call;
import retrofit2.Response;

import tv.molotov.android.App;
import tv.molotov.android.exoplayer.player.ExoPlayerHelper;
import tv.molotov.android.external.pusher.PusherChannel;
import tv.molotov.android.external.pusher.PusherUtils;
import tv.molotov.android.external.retrofit.ApiCallback;
import tv.molotov.android.navigation.NavPage;
import tv.molotov.android.player.utils.ExoPlayerController;
import tv.molotov.android.spreading.ContentUpdater;
import tv.molotov.android.toolbox.TimeKeeper;
import tv.molotov.android.tracking.MetadataUtils;
import tv.molotov.android.tv.action.FastForwardAction;
import tv.molotov.android.tv.action.LikeAction;
import tv.molotov.android.tv.action.PlayPauseAction;
import tv.molotov.android.tv.action.RecordAction;
import tv.molotov.android.tv.action.RewindAction;
import tv.molotov.android.tv.action.SkipNextAction;
import tv.molotov.android.tv.action.SkipPreviousAction;
import tv.molotov.android.tv.action.SmartRecordAction;
import tv.molotov.android.tv.action.StartOverAction;
import tv.molotov.android.tv.action.SwitchAudioTrackAction;
import tv.molotov.android.tv.action.SwitchSubTrackAction;
import tv.molotov.android.tv.action.SwitchTracksAction;
import tv.molotov.android.tv.component.row.SectionRow;
import tv.molotov.android.tv.presenter.detail.PlayerDescriptionPresenter;
import tv.molotov.android.tv.presenter.poster.PosterPresenter;
import tv.molotov.android.tv.utils.AdapterUtils;
import tv.molotov.android.utils.VideoUtils;
import tv.molotov.model.PlayerParams;
import tv.molotov.model.Stream;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.Tiles;
import tv.molotov.model.business.Videos;
import tv.molotov.model.container.SectionContext;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.player.TrackFilter;
import tv.molotov.model.push.TileEvent;
import tv.molotov.utils.Serializer;

public class PlayerOverlayFragment extends PlaybackOverlayFragment {

    private static final String TAG = PlayerOverlayFragment.class.getSimpleName();
    private static final NavPage PAGE = NavPage.PLAYER;

    /**
     * Neither flag is read in this class; only HIDE_MORE_ACTIONS is used, to keep the secondary
     * actions visible.
     */
    private static final boolean SHOW_DETAIL = true;
    private static final boolean HIDE_MORE_ACTIONS = false;

    /** Background type passed to {@code setBackgroundType}. */
    private static final int BACKGROUND_TYPE = 2;
    private static final int DEFAULT_UPDATE_PERIOD = 1000;

    private OnControllerClickedListener callback;
    private ArrayObjectAdapter rowsAdapter;
    private PlayerControlsRow playbackControlsRow;
    private ArrayObjectAdapter primaryActionsAdapter;
    private ArrayObjectAdapter secondaryActionsAdapter;
    private SkipPreviousAction skipPreviousAction;
    private RewindAction rewindAction;
    private PlayPauseAction playPauseAction;
    private FastForwardAction fastForwardAction;
    private SkipNextAction skipNextAction;
    private RecordAction recordAction;
    private SmartRecordAction smartRecordAction;
    private LikeAction likeAction;
    private SwitchSubTrackAction selectSubtitleTrackAction;
    private SwitchAudioTrackAction selectAudioTrackAction;
    private SwitchTracksAction selectTrackAction;
    /**
     * Offset in milliseconds subtracted from player positions and clock time to get the seek-bar
     * position; set in updatePlaybackRow and left unchanged for play modes not listed there.
     */
    protected long startOffsetMs;
    /**
     * Created in onCreate and shared by the progress updater, the live-row updater and pushed
     * events, so all of them run on the thread that created the fragment.
     */
    private Handler handler;
    private Runnable progressUpdateRunnable;
    private OnActionListener onActionListener = new OnActionListener();

    // live section
    private TileSection liveSection;
    /**
     * Null until the live request succeeds; addLiveRowOnce uses it to add the live row at most
     * once.
     */
    private ListRow liveRow;
    private ArrayObjectAdapter liveAdapter;
    private Runnable liveProgressUpdater;

    private PlayerOverlay overlay;
    private PlayerParams playerParams;
    private ExoPlayerController playerControl;

    private Pusher pusher;
    /**
     * Pusher events are deserialized here, filtered through ContentUpdater.skipPushEvent and then
     * posted to the handler, so handleTileEvent runs on the handler's thread. Any parse error is
     * logged and the event is dropped.
     */
    private final ChannelEventListener channelEventListener = new ChannelEventListener() {
        @Override
        public void onSubscriptionSucceeded(String channelName) {
            Logger.debug(TAG, "Pusher subscription succeeded '" + channelName + "'");
        }

        @Override
        public void onEvent(String channelName, String eventName, String data) {
            try {
                final TileEvent event = Serializer.deserialize(data, TileEvent.class);

                if (!ContentUpdater.skipPushEvent(PAGE, event)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleTileEvent(event);
                        }
                    });
                }
            } catch (Exception e) {
                Logger.error(TAG, "Error while handling pusher event", e);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host must implement the listener; any other context fails fast with a message
            // naming the interface.
            callback = (OnControllerClickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    OnControllerClickedListener.class.getSimpleName());
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        try {
            // Same cast check for the Activity overload, so the callback is set whichever overload
            // the framework calls.
            callback = (OnControllerClickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    OnControllerClickedListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before anything that posts work, since the updaters and the Pusher listener all
        // use it.
        handler = new Handler();

        final Activity activity = getActivity();
        final Intent intent = activity.getIntent();

        // Retrieve the info we need
        playerParams = Serializer.deserialize(intent.getStringExtra("player_param"), PlayerParams.class);
        overlay = Serializer.deserialize(intent.getStringExtra("player_overlay"), PlayerOverlay.class);

        setBackgroundType(BACKGROUND_TYPE);
        // Fading stays off while the rows are built and is turned on in onViewCreated once the
        // view exists.
        setFadingEnabled(false);

        // At this point liveSection is still null, so the live row is not added here; it is added
        // when the request below succeeds or on a later onParamChanged.
        setupRows(activity);
        setupEventListeners();

        // Sections
        sendLiveRequest(activity);

        // Updaters
        initLiveRowProgressUpdater();

        initPusher();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setFadingEnabled(true);
    }

    @Override
    public void onStop() {
        // Both periodic runnables are removed so neither keeps posting while the fragment is
        // stopped.
        stopProgressAutomation();
        stopLiveRowProgressUpdater();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the live row items
        if (liveAdapter != null) {
            AdapterUtils.updateItems(liveAdapter);
        }
        startLiveRowProgressUpdater();
    }

    @Override
    public void onDestroyView() {
        releasePusher();
        super.onDestroyView();
    }

    /**
     * True only when both the inherited fading status and background alpha are zero.
     */
    public boolean areControlsHidden() {
        return mFadingStatus == 0 && mBgAlpha == 0;
    }

    /**
     * While playing, the progress updater runs and the play/pause action shows index 1; otherwise
     * index 0. For live streams the updater is left running when not playing.
     */
    public void onStateChanged(ExoPlayerHelper playerHelper) {
        if (playerHelper.isPlaying()) {
            startProgressAutomation();
            playPauseAction.setIndex(1);
        } else {
            if (!playerParams.isLiveStream())
                stopProgressAutomation();
            playPauseAction.setIndex(0);
        }
        notifyChanged(playPauseAction);
    }

    /**
     * The fields are set before updatePlaybackRow because updatePlaybackRowActions reads
     * playerParams from the field, not from its argument. The live row is retried here in case the
     * live request finished before the rows could take it.
     */
    public void onParamChanged(PlayerOverlay overlay, PlayerParams params) {
        this.overlay = overlay;
        this.playerParams = params;
        updatePlaybackRow(overlay, params);
        addLiveRowOnce(liveSection); // If not loaded yet
        addOtherRows();
    }

    public void setPlayerController(ExoPlayerController playerController) {
        this.playerControl = playerController;
    }

    private void setupRows(Activity activity) {
        // Controls row presenter, wired to OnActionListener for every action button click.
        PlayerControlsRowPresenter playerControlsRowPresenter = new PlayerControlsRowPresenter(new PlayerDescriptionPresenter());

        playerControlsRowPresenter.setOnActionClickedListener(onActionListener);
        playerControlsRowPresenter.setSecondaryActionsHidden(HIDE_MORE_ACTIONS);

        // Build row presenters
        ClassPresenterSelector ps = new ClassPresenterSelector();
        ps.addClassPresenter(PlayerControlsRow.class, playerControlsRowPresenter);
        ps.addClassPresenter(ListRow.class, new ListRowPresenter());

        // Row order is the controls row first, then the live row when it exists.
        rowsAdapter = new ArrayObjectAdapter(ps);
        addPlayerControlsRow(activity);
        addLiveRowOnce(liveSection);
        addOtherRows();
        setAdapter(rowsAdapter);
    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Only clicks in section rows switch video; each item there is taken to be a Tile
                // and passed to the host with the row's section context.
                if (row instanceof SectionRow) {
                    final SectionRow sectionRow = (SectionRow) row;
                    final Tile tile = (Tile) item;
                    callback.switchVideo(tile, sectionRow.getSectionContext());
                }
            }
        });
    }

    private void addPlayerControlsRow(Activity activity) {
        // Without an overlay the row is built empty and updatePlaybackRow below returns early,
        // leaving only the default actions.
        if (overlay != null) {
            playbackControlsRow = new PlayerControlsRow(overlay);
        } else {
            playbackControlsRow = new PlayerControlsRow();
        }
        rowsAdapter.add(playbackControlsRow);

        // One selector serves both action adapters, so primary and secondary buttons share
        // presenters.
        ControlButtonPresenterSelector presenterSelector = new ControlButtonPresenterSelector();
        primaryActionsAdapter = new ArrayObjectAdapter(presenterSelector);
        playbackControlsRow.setPrimaryActionsAdapter(primaryActionsAdapter);

        secondaryActionsAdapter = new ArrayObjectAdapter(presenterSelector);
        playbackControlsRow.setSecondaryActionsAdapter(secondaryActionsAdapter);

        skipPreviousAction = new SkipPreviousAction(activity);
        rewindAction = new RewindAction(activity);
        playPauseAction = new PlayPauseAction(activity);
        fastForwardAction = new FastForwardAction(activity);
        skipNextAction = new SkipNextAction(activity);
        recordAction = new RecordAction(activity, Videos.isSingleEpisode(overlay));
        smartRecordAction = new SmartRecordAction(activity);
        likeAction = new LikeAction(activity);

        // Primary order is skip previous, rewind, play/pause, fast forward, skip next; the two
        // skip buttons appear only for live streams or playlists.
        final boolean showSkipButtons = playerParams.isLiveStream() || playerParams.hasPlaylist();
        if (showSkipButtons)
            primaryActionsAdapter.add(skipPreviousAction);
        primaryActionsAdapter.add(rewindAction);
        primaryActionsAdapter.add(playPauseAction);
        primaryActionsAdapter.add(fastForwardAction);
        if (showSkipButtons)
            primaryActionsAdapter.add(skipNextAction);

        selectAudioTrackAction = new SwitchAudioTrackAction(activity);
        selectSubtitleTrackAction = new SwitchSubTrackAction(activity);
        selectTrackAction = new SwitchTracksAction(activity);

        updatePlaybackRow(overlay, playerParams);
    }

    /**
     * Sets the row item, start offset, actions and times for the given overlay and params; does
     * nothing when overlay is null.
     */
    public void updatePlaybackRow(PlayerOverlay overlay, PlayerParams playerParams) {
        if (overlay == null)
            return;

        playbackControlsRow.setItem(overlay);

        // With a continuous seek bar the timeline starts at the stream's startAt, so times are
        // measured from there; otherwise from zero.
        final boolean hasContinuousSeekBar = playerParams.isLiveWithBoundaries();
        final Stream stream = playerParams.getStream();
        final long startAt = stream.getStartAt();

        switch (playerParams.getPlayMode()) {
            case START_OVER:
            case LIVE_SHIFTED:
            case LIVE:
                startOffsetMs = (hasContinuousSeekBar) ? startAt : 0;
                break;
            case VOD:
            case LIVE_CAPTURE:
                startOffsetMs = 0;
                break;
            default:
                break;
        }

        updatePlaybackRowActions(getActivity(), overlay);

        // Time seek
        final long duration = stream.getDuration();
        // Prefers the player's duration once a controller is set, falling back to the stream
        // duration before that.
        final long totalTime = playerControl == null ? duration : playerControl.getDuration();

        // LIVE VIDEO WITH TIMELINE
        if (hasContinuousSeekBar) {
            // Position from the clock, e.g. startAt 10,000 ms and clock 70,000 ms give 60,000 ms
            // for both the live progress and current time.
            int livePos = (int) (TimeKeeper.videoCurrentTimeMillis() - startOffsetMs);
            playbackControlsRow.setLiveProgress(livePos);
            playbackControlsRow.setCurrentTime(livePos);
            playbackControlsRow.setTotalTime((int) duration);
        }
        // VOD AND LIVE VIDEOS WITHOUT TIMELINE
        else {
            playbackControlsRow.setLiveProgress(0);
            playbackControlsRow.setCurrentTime(0);
            playbackControlsRow.setTotalTime((int) totalTime);
        }
    }

    /**
     * Updates the displayed actions according to the overlay.
     *
     * @param activity The current activity.
     * @param overlay  The overlay wrapping actions info.
     */
    protected void updatePlaybackRowActions(Activity activity, PlayerOverlay overlay) {
        playbackControlsRow.setItem(overlay);

        // Recomputed on each call so the skip buttons follow the current params: inserting at
        // index 0 keeps skip previous first, appending keeps skip next last, and the indexOf
        // checks stop duplicates.
        final boolean playSkipActions = playerParams.isLiveStream() || playerParams.hasPlaylist();
        final boolean hasSkipPrevious = primaryActionsAdapter.indexOf(skipPreviousAction) != -1;
        final boolean hasSkipNext = primaryActionsAdapter.indexOf(skipNextAction) != -1;

        // SkipPrevious display
        if (playSkipActions && !hasSkipPrevious) {
            primaryActionsAdapter.add(0, skipPreviousAction);
        } else if (!playSkipActions && hasSkipPrevious) {
            primaryActionsAdapter.remove(skipPreviousAction);
        }

        // SkipNext display
        if (playSkipActions && !hasSkipNext) {
            primaryActionsAdapter.add(skipNextAction);
        } else if (!playSkipActions && hasSkipNext) {
            primaryActionsAdapter.remove(skipNextAction);
        }

        // SecondaryActions
        secondaryActionsAdapter.clear();
        secondaryActionsAdapter.add(new StartOverAction(activity));

        TrackFilter[] trackFilters = overlay.getTrackFilters();
        if (trackFilters != null && trackFilters.length > 1) {
            secondaryActionsAdapter.add(selectTrackAction);
        }

        recordAction.updateState(overlay);
        secondaryActionsAdapter.add(recordAction);

        if (!Videos.isSingleEpisode(overlay)) {
            smartRecordAction.updateState(overlay);
            secondaryActionsAdapter.add(smartRecordAction);
        }

        likeAction.updateState(overlay);
        secondaryActionsAdapter.add(likeAction);

        // The controls row is in rowsAdapter, so this refreshes the whole row, including its new
        // secondary actions.
        notifyChanged(playbackControlsRow);
    }

    /**
     * Adds the live row only on the first non-null section; later calls, including with a new
     * section, leave the existing row as it is.
     */
    public void addLiveRowOnce(@Nullable TileSection section) {
        if (section == null)
            return;
        if (liveRow == null) {
            liveAdapter = AdapterUtils.createSectionItemAdapter(section, new PosterPresenter(PAGE));
            liveRow = new SectionRow(section, liveAdapter, SectionRow.Type.PROGRAM);
            rowsAdapter.add(liveRow);
            if (playerParams.isLiveStream()) {
            }
        }
    }

    private void addOtherRows() {
    }

    /**
     * Notifies only the first adapter that holds the item, searching primary actions, then
     * secondary actions, then rows; an item found in none is ignored.
     */
    private void notifyChanged(Object item) {
        ArrayObjectAdapter adapter = primaryActionsAdapter;
        if (adapter.indexOf(item) >= 0) {
            adapter.notifyArrayItemRangeChanged(adapter.indexOf(item), 1);
            return;
        }
        adapter = secondaryActionsAdapter;
        if (adapter.indexOf(item) >= 0) {
            adapter.notifyArrayItemRangeChanged(adapter.indexOf(item), 1);
            return;
        }
        adapter = rowsAdapter;
        if (adapter.indexOf(item) >= 0) {
            adapter.notifyArrayItemRangeChanged(adapter.indexOf(item), 1);
        }
    }

    // Update the player's current position.
    public void updateProgress() {
        final long absolutePositionMs = playerControl.getCurrentPosition();
        // E.g. a player position of 3,600,000 ms with an offset of 3,000,000 ms shows 600,000 ms.
        final long positionMs = absolutePositionMs - startOffsetMs;

        final boolean hasContinuousSeekBar = playerParams.isLiveWithBoundaries();
        // A continuous seek bar uses the stream's duration, since the player's duration does not
        // cover the whole program timeline.
        final long duration = hasContinuousSeekBar ? playerParams.getStream().getDuration() : playerControl.getDuration();

        playbackControlsRow.setTotalTime((int) duration);

        if (hasContinuousSeekBar) {
            updateSeekBarLivePos(startOffsetMs, duration);
        }

        // live exception
        if (playerParams.isLiveStream() && absolutePositionMs <= 0) {
            playbackControlsRow.setCurrentTime((int) (TimeKeeper.videoCurrentTimeMillis() - startOffsetMs));
        } else {
            playbackControlsRow.setCurrentTime((int) positionMs);
        }
    }

    /**
     * Once the clock reaches the stream's end, live progress is pinned to the full duration;
     * before that it is clock time minus the offset.
     */
    private void updateSeekBarLivePos(long startOffsetMs, long duration) {
        final long now = TimeKeeper.videoCurrentTimeMillis();
        Stream stream = playerParams.getStream();
        if (now >= stream.getEndAt()) {
            playbackControlsRow.setLiveProgress((int) duration);
        } else {
            long livePos = now - startOffsetMs;
            playbackControlsRow.setLiveProgress((int) livePos);
        }
    }

    private class OnActionListener implements OnActionClickedListener {
        @Override
        public void onActionClicked(Action action) {
            // Clicks are ignored with an error log when no host callback has been attached.
            if (callback == null) {
                Logger.error(TAG, "onActionClicked - Callback not initialized");
                return;
            }

            // Most ids are forwarded to the host callback; record, smart record and like handle
            // themselves and get the secondary adapter to refresh. Unknown ids do nothing.
            switch (((int) action.getId())) {
                case 3:
                    callback.togglePlayPause();
                    break;

                case 4:
                    callback.seekBackward();
                    break;

                case 5:
                    callback.seekForward();
                    break;

                case 10:
                    callback.switchAudioTrack();
                    break;

                case 11:
                    callback.switchSubTrack();
                    break;

                case 12:
                    callback.switchTrack();
                    break;

                case 6:
                    callback.skipBackward();
                    break;

                case 7:
                    callback.skipForward();
                    break;

                case 20:
                    callback.startOver();
                    break;

                case 104:
                    smartRecordAction.performAction(getActivity(), overlay, secondaryActionsAdapter, PAGE);
                    break;

                case 105:
                    likeAction.performAction(getActivity(), overlay, secondaryActionsAdapter, PAGE);
                    break;

                case 113:
                    recordAction.performAction(getActivity(), overlay, secondaryActionsAdapter, PAGE);
                    break;
            }
        }
    }

    /**
     * The runnable is made once and reposts itself every DEFAULT_UPDATE_PERIOD ms; removing it
     * before posting keeps a single chain running even when called repeatedly.
     */
    public void startProgressAutomation() {
        if (progressUpdateRunnable == null) {
            progressUpdateRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    handler.postDelayed(progressUpdateRunnable, DEFAULT_UPDATE_PERIOD);
                }
            };
        }
        handler.removeCallbacks(progressUpdateRunnable);
        handler.postDelayed(progressUpdateRunnable, DEFAULT_UPDATE_PERIOD);
    }

    /**
     * Guards against being called before onCreate or before automation was ever started.
     */
    public void stopProgressAutomation() {
        if (handler != null && progressUpdateRunnable != null) {
            handler.removeCallbacks(progressUpdateRunnable);
        }
    }

    protected void sendLiveRequest(Activity activity) {
        // On success the section is stored and tagged with origin metadata; the row is added only
        // while the fragment is attached, otherwise the stored section is picked up by a later
        // onParamChanged.
        App.getApi(activity).getHomeLive().enqueue(new ApiCallback<TileSection>(activity, TAG, PAGE) {
            @Override
            protected void onSuccessful(Call<TileSection> call, Response<TileSection> response) {
                super.onSuccessful(call, response);
                liveSection = response.body();
                MetadataUtils.applyOriginMeta(liveSection, PAGE);
                if (isAdded()) {
                    addLiveRowOnce(liveSection);
                }
            }
        });
    }

    /**
     * Interface for callbacks to be invoked by the Playback player control buttons.
     */
    public interface OnControllerClickedListener {
        void seekForward();

        void seekBackward();

        void togglePlayPause();

        void skipForward();

        void skipBackward();

        void switchSubTrack();

        void switchAudioTrack();

        void switchTrack();

        void startOver();

        void switchVideo(Tile tile, SectionContext context);
    }

    // live programs timeline

    protected void initLiveRowProgressUpdater() {
        Logger.debug(TAG, "Init handler and progress updater");

        if (handler == null)
            handler = new Handler();

        if (liveProgressUpdater == null) {
            liveProgressUpdater = new Runnable() {
                @Override
                public void run() {
                    if (liveAdapter != null) {
                        AdapterUtils.updateItems(liveAdapter);
                    }
                    // Reposts itself, so the refresh repeats until stopLiveRowProgressUpdater
                    // removes it.
                    handler.postDelayed(this, ContentUpdater.LIVE_REFRESH_INTERVAL_MS);
                }
            };
        }
    }

    private void startLiveRowProgressUpdater() {
        if (handler != null && liveProgressUpdater != null) {
            Logger.debug(TAG, "Start the progress updater");
            // Removing first keeps a single refresh chain when onResume runs more than once.
            handler.removeCallbacks(liveProgressUpdater);
            handler.postDelayed(liveProgressUpdater, ContentUpdater.LIVE_REFRESH_INTERVAL_MS);
        }
    }

    private void stopLiveRowProgressUpdater() {
        if (handler != null && liveProgressUpdater != null) {
            Logger.debug(TAG, "Stop the progress updater");
            handler.removeCallbacks(liveProgressUpdater);
        }
    }

    protected void initPusher() {
        Logger.debug(TAG, "init Pusher");
        pusher = PusherUtils.initPusher(pusher, "YOUR_PUSHER_APP_KEY");
        // Subscribes channelEventListener, which posts tile events to the handler.
        PusherChannel.subscribeLiveTiles(pusher, channelEventListener);
    }

    protected void releasePusher() {
        if (pusher != null) {
            Logger.debug(TAG, "release Pusher");
            pusher.unsubscribe("public-live");
            pusher.disconnect();
        }
    }

    /**
     * Only broadcast-start events are handled; each target's behavior is set to "update" before
     * the event reaches the live adapter.
     */
    protected void handleTileEvent(TileEvent event) {
        final boolean isStartEvent = "epg.broadcast.start".equals(event.getType());
        if (!isStartEvent) return;

        final TileEvent.Target[] targets = event.getTargets();
        for (TileEvent.Target target : targets) {
            target.setBehavior("update");
        }

        // Case where the user is watching the same channel as the broadcasted one.
        try {
            final Tile tile = event.getTile();
            if (playerParams.isLiveStream() && ContentUpdater.isSameChannel(overlay, tile)) {
                overlay = Tiles.createPlayerOverlay(tile, overlay.getTrackFilters());
                updatePlaybackRow(overlay, VideoUtils.updatePlayerParams(playerParams, tile));
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error updating the current video", e);
        }

        // Case where the user is not watching the same channel as the broadcasted one.
        try {
            if (liveAdapter != null) {
                AdapterUtils.handleTileEvent(liveAdapter, event, PAGE);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error updating the live section", e);
        }
    }
}
