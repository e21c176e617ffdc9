/*
 * Holds one event's category, name, attribute map and tracker context. The nested Builder creates
 * the event and re-declares its base's setters only so that chained calls keep returning Builder.
 */
package tv.molotov.android.cyrillx.tracker;

import java.util.HashMap;
import java.util.Map;

import tv.molotov.android.cyrillx.tracker.context.TrackerContext;
import unnamed.EventBuilder;

/**
 * An event of the app's tracker: a category, a name and custom attributes. Tracker.track hands it
 * the tracker context before it reaches the registered trackers.
 */
public class TrackingEvent {
    protected String category;

    protected String name;

    protected Map<String, Object> customAttributes;

    /**
     * Null until setContext is called.
     */
    protected TrackerContext context;

    protected TrackingEvent() {
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Answers null both when no attribute was ever put and when the key is absent or mapped to
     * null.
     */
    public Object getCustomAttribute(String key) {
        return customAttributes == null ? null : customAttributes.get(key);
    }

    public TrackerContext getTrackerContext() {
        return context;
    }

    public void setContext(TrackerContext context) {
        this.context = context;
    }

    public void setCategoryValue(String category) {
        this.category = category;
    }

    public void setNameValue(String name) {
        this.name = name;
    }

    /**
     * The map is created on the first put, so an event never given an attribute keeps
     * getCustomAttributes() null. A repeated key replaces the earlier value.
     */
    public void putCustomAttributeValue(String key, Object value) {
        if (customAttributes == null) {
            customAttributes = new HashMap<>();
        }
        customAttributes.put(key, value);
    }

    public static class Builder extends EventBuilder<TrackingEvent> {
        /**
         * Each Builder owns a fresh event from construction.
         */
        public Builder() {
            event = new TrackingEvent();
        }

        @Override
        public Builder setCategory(String category) {
            super.setCategory(category);
            return this;
        }

        @Override
        public Builder setName(String name) {
            super.setName(name);
            return this;
        }

        @Override
        public Builder putCustomAttribute(String key, Object value) {
            super.putCustomAttribute(key, value);
            return this;
        }

        /**
         * The type parameter lets a map of any value type be passed without a cast.
         */
        @Override
        public <V> Builder putCustomAttributes(Map<String, V> attributes) {
            super.putCustomAttributes(attributes);
            return this;
        }
    }
}
