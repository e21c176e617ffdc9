/*
 * Wraps another manifest parser: it parses the stream with the upstream parser, then narrows the
 * result to the given stream keys through the manifest's own filter.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.i;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@Deprecated
public final class StreamKeyFilteringParser<T extends KeyFilterableManifest<T>> implements i.a<T> {

    private final i.a<? extends T> upstreamFactory;

    /**
     * A null or empty list means no filtering, and the upstream result is returned unchanged.
     */
    @Nullable
    private final List<StreamKey> streamKeys;

    public StreamKeyFilteringParser(i.a<? extends T> upstreamFactory, @Nullable List<StreamKey> streamKeys) {
        this.upstreamFactory = upstreamFactory;
        this.streamKeys = streamKeys;
    }

    @Override
    public T a(Uri uri, InputStream stream) throws IOException {
        // Delegate parsing to the wrapped parser
        KeyFilterableManifest playlist = this.upstreamFactory.a(uri, stream);

        // Apply stream key filtering if keys are present
        List<StreamKey> keys = this.streamKeys;
        // For example, with null or an empty list the parsed playlist passes straight through,
        // while with two keys filter receives that same two-key list.
        return (T) ((keys == null || keys.isEmpty()) ? playlist : playlist.filter(this.streamKeys));
    }
}
