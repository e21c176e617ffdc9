/*
 * A data message with the action "seek" that carries a target time; RemotePlayerController fills
 * it with whole seconds.
 */
package tv.molotov.android.cast;

public class CastSeekMessage extends CastDataMessage {

    private final long time;

    CastSeekMessage(long time) {
        this.action = "seek";

        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
