// Part of the API stand-in (ApiStandIn): what the phone player's overlay needs beyond PlayAnswers'
// live asset. The asset's overlay lists the channel's track filters (its audio and subtitle
// versions), which the overlay's tracks button offers; the stream's url answers with the live DASH
// manifest of the channel's programme (the hour around now, as PlayAnswers gives it): one video
// representation whose segments the stand-in does not hold, so the player knows the live window
// and its edge (seeking, back to live) but shows no picture.
package tv.molotov.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

final class OverlayAnswers {
    private static final long HOUR = 3600L;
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

    /** Whether the request is for a channel's live manifest. */
    static boolean serves(String method, String path) {
        return method.equals("GET") && path.matches("/streams/[^/]+/live\\.mpd");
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
