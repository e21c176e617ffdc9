/*
 * Tracks a media stream's playback state and turns state changes and periodic polls into
 * StreamingRequest objects submitted to EventTracker. Every change goes through sendEvent. It
 * checks authorization, maps pauses on live streams to STOP and checks the transition against the
 * last event. It then submits, throttles or queues the request. One Handler carries three message
 * kinds: 0 is a one-second tick, 1 is a polling step and 2 ends a one-second throttle window. A
 * connectivity receiver resends PLAY when the network returns, and stop unregisters it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.Locale;

import unnamed.StreamingRequest.RequestType;

public class StreamingTagger extends BaseTagger implements PlayerListener {
    private EventMetadata tagMetadata;
    private PositionSource positionSource;

    private String sourceName;
    private int mediaType;
    private String mediaName;
    private int seekPosition;
    private StreamType2 timeShiftMode;

    /**
     * Last non-polling event accepted by canSendEvent. It gates the next transition and drives
     * polling; null means only PLAY may follow.
     */
    private PlaybackState lastStreamingEvent;

    /**
     * Next request id, handed out post-increment starting at 1 and reset to 1 when an event
     * completes.
     */
    private int requestSequence = 1;
    private int currentPosition = 0;
    private int previousPosition = 0;
    private boolean timeShiftStopped;

    private boolean isConnected = true;
    private boolean isPolling;
    private boolean pollingDisabled = false;

    private DisplayMode sendingMode = DisplayMode.FULL;

    /**
     * pendingRequest is the request sent when the current throttle window opened. throttledRequest
     * is the latest one held back during that window and is only set while pendingRequest is set,
     * which message 2 relies on.
     */
    private StreamingRequest pendingRequest;
    private StreamingRequest throttledRequest;
    private Handler handler;
    private Context receiverContext;

    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The tick reposts itself every second while polling runs; stopPolling removes it.
                case 0:
                    scheduleTick();
                    return true;

                case 1:
                    if (dispatchEvent(lastStreamingEvent, RequestType.POLLING)) {
                        // msg.obj holds the total polled time, and the interval grows with it. A
                        // total of 10000 gives a 10 s delay and a new total of 20000; 20000 gives
                        // 20 s and 40000; 40000 gives 20 s and 60000. From 60000 on the delay is
                        // 60 s and the total stays capped at 60000.
                        long position = (Long) msg.obj;
                        long sendingTime = 60000L;

                        if (position < 20000L) {
                            sendingTime = 10000L;
                        } else if (position > 40000L) {
                            sendingTime = 60000L;
                        } else {
                            sendingTime = 20000L;
                        }

                        position += sendingTime;
                        if (position > 60000L) {
                            position = 60000L;
                        }

                        sendPollingMessage(position, sendingTime);
                    } else {
                        // A poll that cannot be sent, such as in COMPACT mode or without
                        // authorization, ends polling.
                        stopPolling();
                    }
                    return true;

                case 2:
                    // When the window closes, a held-back request is submitted only if its event
                    // differs from the one already sent; a repeat of the same event is dropped.
                    if (throttledRequest != null && throttledRequest.getEvent() != pendingRequest.getEvent()) {
                        Logger5.debug(String.format(Locale.getDefault(),
                                "StreamingTagger( %d ) processing throttled Event( %s )",
                                getId(), throttledRequest.getEvent().name()));

                        submitRequest(throttledRequest);
                    }
                    // Both slots are emptied so the next event opens a fresh window.
                    clearPendingRequests();
                    return true;

                default:
                    return false;
            }
        }
    };

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the network returns while PLAY was the last event, the last event is cleared so
            // that canSendEvent accepts PLAY again and it is resent.
            if (Network.isConnected(context) && !isConnected && lastStreamingEvent == PlaybackState.PLAY) {
                Logger5.info("connectivity : " + Network.isConnected(context) + " isConnected : " + isConnected
                        + " mLastStreamingEvent : " + String.valueOf(lastStreamingEvent));

                lastStreamingEvent = null;
                setPlaybackState(PlaybackState.PLAY);
            }
            // The state is stored after the check, so the next broadcast compares against it.
            isConnected = Network.isConnected(context);
        }
    };

    public StreamingTagger(String mediaId, String mediaName, int mediaType, String sourceName,
                           int seekPosition, StreamType2 timeShiftMode, PositionSource positionSource,
                           EventMetadata metadata) {
        super(mediaId);

        Context context = EventTracker.getContext();
        // The context is kept only when registration happened, so stop unregisters the receiver at
        // most once.
        if (context != null) {
            context.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            receiverContext = context;
        }

        // A null or empty name turns the tagger off, so setPlaybackState ignores every call,
        // although the remaining fields are still set.
        if (mediaName == null || mediaName.isEmpty()) {
            Logger5.error("ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor");
            Logger5.info("ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor");
            enabled = false;
        }

        this.mediaName = mediaName;
        this.mediaType = mediaType;
        this.sourceName = sourceName;
        this.seekPosition = seekPosition;
        this.timeShiftMode = timeShiftMode;

        setPositionSource(positionSource);
        tagMetadata = (metadata == null) ? new EventMetadata() : metadata;
        // A Handler created without a Looper argument uses the calling thread's Looper, so the
        // constructor must run on a thread that has one.
        handler = new Handler(handlerCallback);
    }

    private void clearPendingRequests() {
        throttledRequest = null;
        pendingRequest = null;
        // This also cancels the outstanding end-of-window message, so a stale one cannot fire
        // later.
        handler.removeMessages(2);
    }

    private void resetCounters() {
        requestSequence = 1;
        currentPosition = 0;
        previousPosition = 0;
    }

    /**
     * On a time-shifting stream only the first PAUSE becomes STOP, because the flag stays set
     * afterwards. On a plain live stream every PAUSE becomes STOP.
     */
    private PlaybackState resolveEvent(PlaybackState event, StreamType2 type) {
        if (type == StreamType2.LIVE_TIME_SHIFTING && event == PlaybackState.PAUSE && !timeShiftStopped) {
            timeShiftStopped = true;
            return PlaybackState.STOP;
        } else if (type == StreamType2.LIVE && event == PlaybackState.PAUSE) {
            return PlaybackState.STOP;
        }
        return event;
    }

    private void updatePosition(int newPosition) {
        previousPosition = currentPosition;
        currentPosition = newPosition;
    }

    /**
     * totalTime travels boxed in msg.obj and comes back as the position handled by message 1.
     */
    private void sendPollingMessage(long totalTime, long delay) {
        Long boxedTotalTime = totalTime;
        Logger5.debug(String.format(Locale.getDefault(), "SendPolling Total time %d in %d sec",
                totalTime / 1000L, delay / 1000L));

        Message message = Message.obtain(handler, 1, boxedTotalTime);
        handler.sendMessageDelayed(message, delay);
    }

    private void updatePollingState(PlaybackState state) {
        // Null or STOP stops polling; any other state starts it unless polling is disabled, and
        // startPolling does nothing if polling already runs.
        if (state == null || state == PlaybackState.STOP) {
            stopPolling();
        }
        if (state != null && state != PlaybackState.STOP && !pollingDisabled) {
            startPolling();
        }
    }

    private void submitRequest(StreamingRequest request) {
        // The id is taken at submission, so a held-back request gets its id only when it is
        // actually sent.
        request.setRequestId(nextRequestId());
        EventTracker.submit(request);
    }

    private boolean dispatchEvent(PlaybackState event, RequestType requestType) {
        // With no position source, as after stop, the position sent is 0.
        int position = (positionSource != null) ? positionSource.getPosition() : 0;
        return sendEvent(event, requestType, position);
    }

    private boolean sendEvent(PlaybackState event, RequestType requestType, int position) {
        Logger5.debug(String.format(Locale.getDefault(),
                "StreamingTagger( %d ) notify Event( %s ) EventType( %s ) SendingMode( %s )",
                getId(), event.name(), requestType.name(), getSendingMode()));

        BindingIds2 ids = RequestUtils.getAuthorization(getId(), getScope());
        // Only a non-null result that is not authorized blocks the event; a null result lets it
        // through.
        if (ids != null && !ids.isAuthorized()) {
            Logger5.debug("Cannot send request due to auth...");
            return false;
        }

        boolean isNetworkAvailable = Network.isConnected(EventTracker.getContext());
        // Without a network the request is built in COMPACT mode, whatever sendingMode holds.
        DisplayMode mode = isNetworkAvailable ? sendingMode : DisplayMode.COMPACT;

        // The event as requested is kept for the throttle log, because resolveEvent may turn a
        // PAUSE into STOP.
        PlaybackState requestedEvent = event;
        event = resolveEvent(event, getTimeShiftMode());

        if (!canSendEvent(event, requestType, mode)) {
            return false;
        }

        // The position is recorded once the transition is accepted, even if isSendAllowed then
        // holds the request back.
        updatePosition(position);

        // Only PLAY in COMPACT mode is rejected here. The method still returns true, with PLAY
        // recorded as the last event.
        if (isSendAllowed(event, requestType, mode)) {
            StreamingRequest request = new StreamingRequest(this, event, requestType, isNetworkAvailable, mode);

            if (requestType == RequestType.POLLING) {
                submitRequest(request);
            } else {
                // Ending events bypass throttling and cancel the window, so no queued request is
                // sent after them.
                if (event.isEnded()) {
                    submitRequest(request);
                    clearPendingRequests();
                } else if (!hasPendingRequest()) {
                    submitRequest(request);
                    throttleRequest(request);
                } else {
                    Logger5.debug(String.format(Locale.getDefault(),
                            "StreamingTagger( %d ) throttle Event( %s ) EventType( %s ) SendingMode( %s )",
                            getId(), requestedEvent.name(), requestType.name(), getSendingMode()));
                    queueRequest(request);
                }
            }
        }

        // Polls never change the last event or the counters.
        if (requestType != RequestType.POLLING) {
            if (event.isComplete()) {
                // The counters reset after submission, so the completing request keeps the id it
                // was given.
                resetCounters();
            }
            lastStreamingEvent = event;
        }

        return true;
    }

    private boolean isSendAllowed(PlaybackState event, RequestType requestType, DisplayMode mode) {
        if (mode == DisplayMode.COMPACT && event == PlaybackState.PLAY) {
            // Recording PLAY here lets the connectivity receiver resend it once the network is
            // back.
            lastStreamingEvent = event;
            Logger5.debug(String.format(Locale.getDefault(),
                    "Cannot send Event( %s ) EventType( %s ) in SendingMode( %s )",
                    event, requestType, mode));
            return false;
        }
        return true;
    }

    private void throttleRequest(StreamingRequest request) {
        pendingRequest = request;
        throttledRequest = null;
        handler.removeMessages(2);
        // Removing first keeps only one end-of-window message outstanding.
        handler.sendEmptyMessageDelayed(2, 1000L);
    }

    private boolean canSendEvent(PlaybackState event, RequestType requestType, DisplayMode mode) {
        boolean isAllowed = false;

        // This check must come before polls are allowed unconditionally below.
        if (requestType == RequestType.POLLING && mode == DisplayMode.COMPACT) {
            Logger5.debug("Do not process POLLING requests in COMPACT mode");
            return false;
        }

        if (requestType == RequestType.POLLING) {
            isAllowed = true;
        } else if (lastStreamingEvent == null && event == PlaybackState.PLAY) {
            isAllowed = true;
        } else if (lastStreamingEvent != null && lastStreamingEvent.canTransitionTo(event)) {
            isAllowed = true;
        }

        if (!isAllowed) {
            Logger5.debug(String.format(Locale.getDefault(),
                    "Cannot send Event( %s ) after Event( %s )", event, lastStreamingEvent));
        }

        return isAllowed;
    }

    private void queueRequest(StreamingRequest request) {
        // This overwrites any earlier held-back request, so only the latest one survives to the
        // end of the window.
        throttledRequest = request;
    }

    private void startPolling() {
        if (!isPolling) {
            isPolling = true;
            Logger5.debug("StartPolling");
            scheduleTick();

            // In COMPACT mode only the tick runs; otherwise the first poll, carrying a total of
            // 10000, comes after 10 s.
            if (getSendingMode() != DisplayMode.COMPACT) {
                sendPollingMessage(10000L, 10000L);
            }
        }
    }

    private void stopPolling() {
        if (isPolling) {
            Logger5.debug("StopPolling");
            // Both polling and tick messages are removed, so neither can repost itself.
            handler.removeMessages(1);
            handler.removeMessages(0);
            isPolling = false;
        }
    }

    private void scheduleTick() {
        Message message = Message.obtain(handler, 0);
        handler.sendMessageDelayed(message, 1000L);
    }

    private boolean hasPendingRequest() {
        return pendingRequest != null;
    }

    // Getters and setters
    public DisplayMode getSendingMode() {
        return sendingMode;
    }

    public StreamType2 getTimeShiftMode() {
        return timeShiftMode;
    }

    public void setPositionSource(PositionSource source) {
        positionSource = source;
    }

    @Override
    public String getMetadataId() {
        return tagMetadata.getId();
    }

    @Override
    public void notifyStateChanged(PlaybackState state, int position) {
        // Unlike setPlaybackState, this uses the caller's position and skips the enabled check.
        // Polling follows the resolved event, so a live PAUSE turned into STOP stops polling.
        if (sendEvent(state, RequestType.EVENT, position)) {
            updatePollingState(lastStreamingEvent);
        }
    }

    public int nextRequestId() {
        return requestSequence++;
    }

    public int getCurrentPosition() {
        // A position is reported only for rewindable stream types; otherwise the result is 0.
        return timeShiftMode.isRewindable() ? currentPosition : 0;
    }

    public int getPreviousPosition() {
        return timeShiftMode.isRewindable() ? previousPosition : 0;
    }

    @Override
    public void setPlaybackState(PlaybackState state) {
        // enabled is checked first, so a disabled tagger sends nothing and leaves polling
        // unchanged.
        if (enabled && dispatchEvent(state, RequestType.EVENT)) {
            updatePollingState(lastStreamingEvent);
        }
    }

    @Override
    public void load(String section) {
        tagMetadata.setSection(section);
    }

    public String getTitle() {
        return tagMetadata.getTitle();
    }

    public String getCategory() {
        return tagMetadata.getCategory();
    }

    public String getAction() {
        return tagMetadata.getAction();
    }

    public String getLabel() {
        return tagMetadata.getLabel();
    }

    @Override
    public void stop() {
        // STOP is sent while the position source is still attached, so it carries the last
        // position.
        setPlaybackState(PlaybackState.STOP);
        setPositionSource(null);
        if (receiverContext != null) {
            receiverContext.unregisterReceiver(connectivityReceiver);
            // Nulling the context makes any later stop skip unregistering.
            receiverContext = null;
        }
    }

    public String getValue() {
        return tagMetadata.getValue();
    }

    public String getScreen() {
        return tagMetadata.getScreen();
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    @Override
    public void seek(int position) {
        // This only stores the value; no event is sent.
        seekPosition = position;
    }

    public String getMediaName() {
        return mediaName;
    }

    @Override
    public void setSource(String source) {
        tagMetadata.setScreen(source);
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSection() {
        return tagMetadata.getSection();
    }

    public int getMediaType() {
        return mediaType;
    }
}
