/*
 * Forwards track creation and endTracks unchanged to the delegate factory. On setSeekMap it gives
 * the delegate an OffsetSeekMap built from this proxy and the incoming map, and offsetUs is only
 * read through the static getOffset.
 */
package unnamed;

public final class OffsetExtractorProxy implements TrackOutputFactory {

    private final long offsetUs;
    private final TrackOutputFactory delegate;

    public OffsetExtractorProxy(long offsetUs, TrackOutputFactory delegate) {
        this.offsetUs = offsetUs;
        this.delegate = delegate;
    }

    @Override
    public final TrackOutput track(int id, int type) {
        // Delegate call
        return delegate.track(id, type);
    }

    @Override
    public final void endTracks() {
        delegate.endTracks();
    }

    @Override
    public final void setSeekMap(SeekMap seekMap) {
        // Wrap the incoming seek map before passing it on
        final OffsetExtractorProxy self = this;
        // The delegate only ever receives the wrapper, never the original seek map.
        OffsetSeekMap wrapper = new OffsetSeekMap(self, seekMap, seekMap);
        delegate.setSeekMap(wrapper);
    }

    static long getOffset(OffsetExtractorProxy proxy) {
        return proxy.offsetUs;
    }
}
