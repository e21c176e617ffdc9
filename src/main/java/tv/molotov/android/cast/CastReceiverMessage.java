/*
 * Cast message with a type and a payload of text, language and live and seek progress; toString
 * delegates to BundleUtils.
 */
package tv.molotov.android.cast;

import unnamed.BundleUtils;

public class CastReceiverMessage {

    public String type;

    public Payload payload;

    public class Payload {

        public String text;
        public String lang;
        public long liveProgress;
        public long seekProgress;
    }

    @Override
    public String toString() {
        return BundleUtils.toDebugString(this);
    }
}
