/*
 * Declares the read-only queries a player layer makes for playback position, duration, bandwidth
 * meter, codec counters and the current format.
 */
package tv.molotov.android.player.layer;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.BandwidthMeter;

public interface LayerProvider {

    long getPosition();

    long getDuration();

    BandwidthMeter getBandwidthMeter();

    CodecCounters getCodecCounters();

    Format getFormat();
}
