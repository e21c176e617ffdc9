// Part of the API stand-in (ApiStandIn): what the player's overlay needs beyond PlayAnswers'
// live asset. The asset's overlay lists the channel's track filters (its audio and subtitle
// versions), which the overlay's tracks button offers; the stream's url (and the start-over
// stream's, StartOverAnswers') answers with the live DASH manifest of the channel's programme (the
// hour around now, as PlayAnswers gives it): one video representation whose segments the stand-in
// does not hold, so the player knows the live window and its edge (seeking, back to live) but shows
// no picture. The overlay's programme rows (GET /v3.1/remote/programs/from-channel/{id}) are the
// channel's programmes on the live schedule (LiveAnswers'): its next ones (the hour's first), then
// its past ones (the latest first). The channel keys' zapping asks for the next channel's asset by
// the url that the app builds (GET /v2/me/assets?id={channel}&type=live): its live asset.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

final class OverlayAnswers {
    private static final long HOUR = 3600L;
    private static final String PROGRAMS = "/v3.1/remote/programs/from-channel/";
    // How many hours of the schedule each programme row spans.
    private static final int HOURS = 3;
    /** The versions a channel broadcasts: label, short label, audio language, subtitle language. */
    private static final String[][] VERSIONS = {
            {"Version française", "VF", "fr", ""},
            {"Version originale sous-titrée", "VOST", "en", "fr"},
    };

    private OverlayAnswers() {
    }

    /** Adds the channel's track filters to an asset's [overlay]. */
    static void tracks(JsonObject overlay) {
        JsonArray filters = new JsonArray();
        for (String[] version : VERSIONS) {
            JsonObject filter = new JsonObject();
            filter.addProperty("label", version[0]);
            filter.addProperty("short_label", version[1]);
            filter.addProperty("track_audio", version[2]);
            filter.addProperty("track_text", version[3]);
            filters.add(filter);
        }
        overlay.add("track_filters", filters);
    }

    /** Whether the request is for a channel's live (or start-over) manifest. */
    static boolean serves(String method, String path) {
        return method.equals("GET") && path.matches("/streams/[^/]+/(live|start-over)\\.mpd");
    }

    /**
     * For the asset url that the app builds to play a channel live (GET /v2/me/assets?id={channel}&type=live,
     * as the remote's channel keys ask), the channel's live asset (PlayAnswers'); null for another content's.
     */
    static JsonObject channelAsset(String path, String query, String[][] channels, String[] subscribed, String accountId, String baseUrl) {
        String id = ApiStandIn.param(query, "id");
        if (!path.equals("/v2/me/assets") || !"live".equals(ApiStandIn.param(query, "type")) || ApiStandIn.row(channels, id) == null) return null;
        return PlayAnswers.liveAsset(PlayAnswers.LIVE_ASSET + id, channels, subscribed, accountId, baseUrl);
    }

    static boolean servesPrograms(String method, String path) {
        return method.equals("GET") && path.startsWith(PROGRAMS);
    }

    /** The programme rows of the channel that the path names (one of [channels]) on [live]'s schedule, or null for a channel the stand-in does not hold. */
    static JsonObject programs(String path, String[][] channels, LiveAnswers live) {
        String[] channel = ApiStandIn.row(channels, path.substring(PROGRAMS.length()));
        if (channel == null) return null;
        JsonArray next = new JsonArray();
        JsonArray past = new JsonArray();
        for (int hours = 0; hours < HOURS; hours++) {
            JsonObject tile = live.onAir(channel[0], hours);
            if (tile != null) next.add(tile);
            if (hours > 0 && (tile = live.onAir(channel[0], -hours)) != null) past.add(tile);
        }
        JsonArray sections = new JsonArray();
        sections.add(HomeAnswers.section(0, "next", "Next on " + channel[1], "poster", "carousel", next));
        sections.add(HomeAnswers.section(1, "past", "Earlier on " + channel[1], "poster", "carousel", past));
        // The rows' cards show each programme's title.
        for (int i = 0; i < sections.size(); i++) sections.get(i).getAsJsonObject().getAsJsonObject("context").addProperty("title_format", "title");
        JsonObject answer = new JsonObject();
        answer.add("sections", sections);
        return answer;
    }

    /** Answers with the live manifest of the channel that the path names (one of [channels]), or 404; returns the status. */
    static int manifest(HttpExchange exchange, String path, String[][] channels) throws IOException {
        String id = path.split("/")[2];
        boolean known = ApiStandIn.row(channels, id) != null;
        long now = Instant.now().getEpochSecond();
        String mpd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"dynamic\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\""
                + " availabilityStartTime=\"" + Instant.ofEpochSecond(now / HOUR * HOUR) + "\" publishTime=\"" + Instant.ofEpochSecond(now) + "\""
                + " minimumUpdatePeriod=\"PT30S\" timeShiftBufferDepth=\"PT1H\" minBufferTime=\"PT2S\" suggestedPresentationDelay=\"PT10S\">\n"
                + " <Period id=\"live-" + id + "\" start=\"PT0S\">\n"
                + "  <AdaptationSet mimeType=\"video/mp4\" contentType=\"video\">\n"
                + "   <SegmentTemplate timescale=\"1\" duration=\"2\" startNumber=\"0\" media=\"$Number$.m4s\"/>\n"
                + "   <Representation id=\"video\" codecs=\"avc1.42c01e\" bandwidth=\"500000\" width=\"640\" height=\"360\"/>\n"
                + "  </AdaptationSet>\n"
                + " </Period>\n"
                + " <UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:direct:2014\" value=\"" + Instant.ofEpochSecond(now) + "\"/>\n"
                + "</MPD>\n";
        byte[] bytes = (known ? mpd : "No channel " + id).getBytes(StandardCharsets.UTF_8);
        ApiStandIn.send(exchange, known ? 200 : 404, known ? "application/dash+xml" : "text/plain", bytes);
        return known ? 200 : 404;
    }
}
