// Part of the analytics SDK stand-in (see AnalyticsClient): an event's name and properties.
package unnamed;

public class EventProperties extends PropertyMap {
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
