/*
 * A tracking event describing an API call, with an internal code, tag, severity, screen and
 * message added to what TrackingEvent holds. Builder is the only way to create one from outside
 * the package and subclasses. It writes straight into a single ApiEvent and hands that same object
 * out from build, which refuses the event unless a non-empty category was set through setCategory.
 * The overridden parent setters cast back to Builder, so a chain can mix inherited and
 * ApiEvent-specific calls in any order before build.
 */
package tv.molotov.model.tracking;

import java.util.Map;

import tv.molotov.android.cyrillx.tracker.context.TrackerContext;

import unnamed.EventBuilder;
import com.google.gson.annotations.SerializedName;
import tv.molotov.android.cyrillx.tracker.TrackingEvent;

public class ApiEvent extends TrackingEvent {
    @SerializedName("internal_code")
    protected int internalCode;

    protected String tag;

    protected String severity;

    protected String screen;

    protected String message;

    /**
     * Protected, so code outside the package creates events through Builder.
     */
    protected ApiEvent() {
    }

    public TrackerContext getContext() {
        return context;
    }

    /**
     * Converts the severity string through LogSeverity.getIntValue; the result for a null or
     * unknown severity depends on that method.
     */
    public int getIntSeverity() {
        return LogSeverity.getIntValue(severity);
    }

    public int getInternalCode() {
        return internalCode;
    }

    public String getMessage() {
        return message;
    }

    public String getScreen() {
        return screen;
    }

    public String getSeverity() {
        return severity;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The builder owns one event created in its constructor. Every setter mutates that event, so
     * reusing a builder after build changes the event already returned.
     */
    public static class Builder extends EventBuilder<ApiEvent> {
        public Builder() {
            event = new ApiEvent();
        }

        public Builder setInternalCode(int internalCode) {
            event.internalCode = internalCode;
            return this;
        }

        public Builder setMessage(String message) {
            event.message = message;
            return this;
        }

        public Builder setScreen(String screen) {
            event.screen = screen;
            return this;
        }

        public Builder setSeverity(String severity) {
            event.severity = severity;
            return this;
        }

        public Builder setTag(String tag) {
            event.tag = tag;
            return this;
        }

        /**
         * Fails with IllegalStateException when the category is null or empty, so setCategory must
         * be called before build. The other fields may stay unset.
         */
        @Override
        public ApiEvent build() {
            if (event.category == null || event.category.isEmpty()) {
                throw new IllegalStateException("Category is mandatory");
            }
            return event;
        }

        /**
         * These overrides cast the parent's result to Builder so chaining keeps the ApiEvent
         * setters. Each cast succeeds only when the parent method returns this builder.
         */
        @Override
        public Builder putCustomAttribute(String key, Object value) {
            return (Builder) super.putCustomAttribute(key, value);
        }

        @Override
        public <T> Builder putCustomAttributes(Map<String, T> attributes) {
            return (Builder) super.putCustomAttributes(attributes);
        }

        @Override
        public Builder setCategory(String category) {
            return (Builder) super.setCategory(category);
        }

        @Override
        public Builder setContext(TrackerContext context) {
            return (Builder) super.setContext(context);
        }

        @Override
        public Builder setName(String name) {
            return (Builder) super.setName(name);
        }

        @Override
        public Builder setSource(String source) {
            return (Builder) super.setSource(source);
        }
    }
}
