/*
 * Describes one message on the push socket: a type taken from the TYPE_ constants plus an optional
 * channel, token, name and JSON payload. Fields are set only through the nested Builder and read
 * through the getters; any field left unset stays null.
 */
package tv.molotov.android.tech.push;

import com.google.gson.JsonObject;

public class PushEvent {
  public static final String TYPE_AUTHENTICATE = "authentication";
  public static final String TYPE_SUBSCRIBE = "subscribe";
  public static final String TYPE_UNSUBSCRIBE = "unsubscribe";
  public static final String TYPE_PING = "ping";
  public static final String TYPE_PONG = "pong";
  public static final String TYPE_CONNECTED = "connected";
  public static final String TYPE_MESSAGE = "message";

  private String type;
  private String channel;
  private String token;
  private String name;
  private JsonObject data;

  public String getType() {
    return type;
  }

  public String getChannel() {
    return channel;
  }

  public String getToken() {
    return token;
  }

  public String getName() {
    return name;
  }

  public JsonObject getData() {
    return data;
  }

  public static class Builder {
    /**
     * Each builder owns one instance, and build returns that same object every time, so setters
     * called after build still change the event already handed out.
     */
    private final PushEvent mEvent = new PushEvent();

    public PushEvent build() {
      return mEvent;
    }

    public Builder setType(String type) {
      mEvent.type = type;
      return this;
    }

    public Builder setData(JsonObject data) {
      mEvent.data = data;
      return this;
    }

    public Builder setChannel(String channel) {
      mEvent.channel = channel;
      return this;
    }

    public Builder setToken(String token) {
      mEvent.token = token;
      return this;
    }

    public Builder setName(String name) {
      mEvent.name = name;
      return this;
    }
  }
}
