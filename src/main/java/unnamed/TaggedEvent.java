/*
 * Holds a timestamp and tags, and gets a random UUID string at construction. Two events with equal
 * timestamps and tags therefore still differ by uuid.
 */
package unnamed;

import java.util.UUID;

public class TaggedEvent {
    public final long timestamp;
    public final String uuid = UUID.randomUUID().toString();
    public final String[] tags;

    public TaggedEvent(long timestamp, String[] tags) {
        this.timestamp = timestamp;
        this.tags = tags;
    }
}
