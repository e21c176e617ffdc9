/*
 * Seek message whose action is fixed to seek and whose target time is set once at construction.
 */
package tv.molotov.android.feature.cast.message;

public class CastSeekMessage extends CastDataMessage {

    private final long time;

    public CastSeekMessage(long time) {
        action = CastMessage.ACTION_SEEK;
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
