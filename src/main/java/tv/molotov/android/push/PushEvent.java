/*
 * Represents one message on the push socket. It carries a type from the TYPE_ constants plus an
 * optional token, channel, name and data payload of type r. Instances are filled only through the
 * nested Builder. PushUtils builds them for outgoing pings, subscriptions and authentication, and
 * DisconnectionDetector reads incoming ones by type.
 */
package tv.molotov.android.push;

import com.google.gson.r;

public class PushEvent {

    public static final String TYPE_AUTHENTICATE = "authentication";
    public static final String TYPE_SUBSCRIBE = "subscribe";
    public static final String TYPE_UNSUBSCRIBE = "unsubscribe";
    public static final String TYPE_MESSAGE = "message";

    public static final String TYPE_CONNECTED = "connected";

    public static final String TYPE_PING = "ping";
    public static final String TYPE_PONG = "pong";

    private String type;
    private String token;
    private String channel;
    private r data;
    private String name;

    public String getChannel() {
        return channel;
    }

    public r getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public static class Builder {

        /**
         * Every setter writes into this single instance and build returns it as is. Each Builder
         * therefore yields one event, and setter calls made after build still change that event.
         */
        private final PushEvent event = new PushEvent();

        public PushEvent build() {
            return event;
        }

        public Builder setChannel(String channel) {
            event.channel = channel;
            return this;
        }

        public Builder setData(r data) {
            event.data = data;
            return this;
        }

        public Builder setName(String name) {
            event.name = name;
            return this;
        }

        public Builder setToken(String token) {
            event.token = token;
            return this;
        }

        public Builder setType(String type) {
            event.type = type;
            return this;
        }
    }
}
