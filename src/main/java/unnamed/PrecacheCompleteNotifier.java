/*
 * Runnable that reports a finished precache: it builds an event map with the src, cachedSrc and
 * total duration, then dispatches it to the owner under "onPrecacheEvent".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class PrecacheCompleteNotifier implements Runnable {
    final String src;
    final String cachedSrc;
    final long totalDuration;
    final PrecacheEventSink owner;

    PrecacheCompleteNotifier(PrecacheEventSink owner, String src, String cachedSrc, long totalDuration) {
        this.src = src;
        this.cachedSrc = cachedSrc;
        this.totalDuration = totalDuration;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Map<String, String> params = new HashMap<>();
        params.put("event", "precacheComplete");
        params.put("src", this.src);
        params.put("cachedSrc", this.cachedSrc);
        // The map holds only strings, so the duration is converted to text; for example, 1500
        // becomes "1500".
        params.put("totalDuration", Long.toString(this.totalDuration));
        PrecacheEventSink.dispatchEvent(this.owner, "onPrecacheEvent", params);
    }
}
