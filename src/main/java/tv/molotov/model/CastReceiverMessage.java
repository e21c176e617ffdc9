/*
 * Message from a Cast receiver: a type string and a payload of live and seek progress.
 */
package tv.molotov.model;

public class CastReceiverMessage {

    public String type;

    public Payload payload;

    public class Payload {

        public long liveProgress;

        public long seekProgress;
    }
}
