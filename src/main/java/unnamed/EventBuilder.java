package unnamed;

import java.util.Map;

import tv.molotov.android.cyrillx.tracker.TrackingEvent;
import tv.molotov.android.cyrillx.tracker.context.TrackerContext;

/**
 * Fills one tracking event; each builder owns its event and build() hands it out.
 */
public abstract class EventBuilder<T extends TrackingEvent> {
    protected T event;

    public EventBuilder<T> setCategory(String category) {
        event.setCategoryValue(category);
        return this;
    }

    public EventBuilder<T> setName(String name) {
        event.setNameValue(name);
        return this;
    }

    public EventBuilder<T> setContext(TrackerContext context) {
        event.setContext(context);
        return this;
    }

    /** The event's source travels as its "source" attribute. */
    public EventBuilder<T> setSource(String source) {
        event.putCustomAttributeValue("source", source);
        return this;
    }

    public EventBuilder<T> putCustomAttribute(String key, Object value) {
        event.putCustomAttributeValue(key, value);
        return this;
    }

    /** A null map adds nothing. */
    public <V> EventBuilder<T> putCustomAttributes(Map<String, V> attributes) {
        if (attributes != null) {
            for (Map.Entry<String, V> entry : attributes.entrySet()) {
                event.putCustomAttributeValue(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public T build() {
        return event;
    }
}
