// Part of the API stand-in (ApiStandIn): the home's live socket (the configuration's "push" link), a
// WebSocket server (the served Java-WebSocket library's) on 127.0.0.1 beside the API. On a client's
// socket it says "connected"; a "subscribe" to a channel (the apps' "public-live") is answered
// "subscribed" and the client then gets that channel's messages until it unsubscribes; a "ping" is
// answered "pong". The stand-in's schedule: each channel airs its programmes (HomeAnswers') in turn,
// one an hour. When an hour ends (or a test's own call ends the hour's broadcasts early), each
// channel's next broadcast starts: its subscribers get an "epg.broadcast.start" message with the
// programme's tile and its targets, to be updated: the home page's "whats_new" and the live page's
// "live" (the TV's live grid). The home's "On air" section (a live section) holds each channel's
// tile of the hour.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class LiveAnswers extends WebSocketServer {
    static final String TOPIC = "public-live";
    private static final long HOUR = 3600L;
    // The pages and sections that show the channels' programmes on air: the home's what's new, the live grid (TabAnswers).
    private static final String[][] TARGETS = {{"home", "whats_new"}, {"live", "live"}};
    private final Set<WebSocket> subscribers = new CopyOnWriteArraySet<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService hours = Executors.newSingleThreadScheduledExecutor(run -> {
        Thread thread = new Thread(run, "stand-in schedule");
        thread.setDaemon(true);
        return thread;
    });
    private final String baseUrl;
    // The hours that tests' own calls have ended early.
    private volatile long hoursEnded;

    private LiveAnswers(String baseUrl) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.baseUrl = baseUrl;
    }

    /** Starts the socket on a free port; each hour's end starts the next broadcasts. */
    static LiveAnswers start(String baseUrl) throws InterruptedException {
        LiveAnswers live = new LiveAnswers(baseUrl);
        live.start();
        live.started.await();
        long toNextHour = HOUR - Instant.now().getEpochSecond() % HOUR;
        live.hours.scheduleAtFixedRate(live::startBroadcasts, toNextHour, HOUR, TimeUnit.SECONDS);
        return live;
    }

    /** The socket's url, which the configuration's "push" gives. */
    String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    /** Ends the hour's broadcasts now: the next ones start (a test's own call). */
    void endBroadcasts() {
        hoursEnded++;
        startBroadcasts();
    }

    void close() throws InterruptedException {
        hours.shutdownNow();
        stop(0);
    }

    /** The home's live section: each channel's programme of the hour. */
    int addSection(JsonArray sections, int groupIndex) {
        JsonArray items = new JsonArray();
        for (String[] channel : ApiStandIn.CHANNELS) {
            JsonObject tile = onAir(channel[0], 0);
            if (tile != null) items.add(tile);
        }
        JsonObject section = HomeAnswers.section(groupIndex++, "on-air", "On air", "poster", "carousel", items);
        section.getAsJsonObject("context").addProperty("is_live", true);
        sections.add(section);
        return groupIndex;
    }

    /** The channel's programme of the hour [hours] from now's, as a tile whose video is the channel's live stream; null for a channel without programmes. */
    JsonObject onAir(String channelId, int hours) {
        List<String[]> programs = new ArrayList<>();
        for (String[] program : HomeAnswers.PROGRAMS) if (program[2].equals(channelId)) programs.add(program);
        if (programs.isEmpty()) return null;
        long hour = Instant.now().getEpochSecond() / HOUR + hoursEnded + hours;
        String[] program = programs.get((int) (hour % programs.size()));
        JsonObject tile = HomeAnswers.item(program, baseUrl, "poster_with_channel");
        JsonObject video = new JsonObject();
        video.addProperty("id", channelId);
        video.addProperty("type", "channel");
        video.addProperty("channel_id", channelId);
        video.addProperty("program_id", program[0]);
        video.addProperty("episode_id", program[0] + "01");
        video.addProperty("start_at", hour * HOUR);
        video.addProperty("end_at", hour * HOUR + HOUR);
        tile.add("video", video);
        return tile;
    }

    /** Each channel's broadcast of the hour starts: the subscribers get its tile and its targets. */
    private void startBroadcasts() {
        for (String[] channel : ApiStandIn.CHANNELS) {
            JsonObject tile = onAir(channel[0], 0);
            if (tile == null) continue;
            JsonArray targets = new JsonArray();
            for (String[] page : TARGETS) {
                JsonObject target = new JsonObject();
                target.addProperty("page", page[0]);
                target.addProperty("section", page[1]);
                target.addProperty("behavior", "update");
                targets.add(target);
            }
            JsonObject event = new JsonObject();
            event.addProperty("type", "epg.broadcast.start");
            event.add("tile", tile);
            event.add("targets", targets);
            JsonObject message = payload("message", TOPIC);
            message.add("data", event);
            if (!subscribers.isEmpty()) broadcast(message.toString(), subscribers);
        }
    }

    private static JsonObject payload(String type, String topic) {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", type);
        if (topic != null) payload.addProperty("channel", topic);
        return payload;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        socket.send(payload("connected", null).toString());
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String type = message.has("type") ? message.get("type").getAsString() : "";
        String topic = message.has("channel") ? message.get("channel").getAsString() : null;
        if (type.equals("subscribe") && TOPIC.equals(topic)) {
            subscribers.add(socket);
            socket.send(payload("subscribed", topic).toString());
        } else if (type.equals("unsubscribe")) {
            subscribers.remove(socket);
        } else if (type.equals("ping")) {
            socket.send(payload("pong", topic).toString());
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        subscribers.remove(socket);
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket == null) started.countDown();
    }
}
