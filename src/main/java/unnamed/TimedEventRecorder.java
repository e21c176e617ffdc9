/*
 * Logs each event against the entry last stored under another name, and keeps the latest entry per
 * name.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 定时时间记录器
 */
@Deprecated
public final class TimedEventRecorder {

    private final EventLogger eventLogger;
    /**
     * Maps an event name to its last EventEntry; putEntry may store null.
     */
    private final Map lastEvents;

    public TimedEventRecorder(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
        lastEvents = new HashMap<String, EventEntry>();
    }

    public final EventLogger getLogger() {
        return eventLogger;
    }

    public final void putEntry(String name, @Nullable EventEntry entry) {
        lastEvents.put(name, entry);
    }

    public final void recordEvent(String currentName, String lastName, long timestamp) {
        // A missing or null entry for lastName skips logging, but the current entry is still
        // stored.
        EventEntry lastEntry = (EventEntry) lastEvents.get(lastName);
        String[] names = new String[1];
        names[0] = currentName;
        if (lastEntry != null) {
            // 记录上次事件
            eventLogger.record(lastEntry, timestamp, names);
        }
        // 更新当前信息
        lastEvents.put(currentName, new EventEntry(timestamp, null, null));
    }
}
