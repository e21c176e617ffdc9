/*
 * Serves TimedCues for a single event at time 0. One fixed cue list applies to every time from 0
 * on, and an empty list to times before it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

@Deprecated
final class FixedSeekMap implements TimedCues
{
    private final List<CaptionCue> points;
    
    public FixedSeekMap(final List<CaptionCue> points) {
        this.points = points;
    }
    
    @Override
    public int nextEventIndex(final long lng) {
        // Index 0 is the next event only for negative times; from time 0 on there is no later
        // event, reported as -1.
        return lng < 0L ? 0 : -1;
    }
    
    @Override
    public List<CaptionCue> cuesAt(final long n) {
        if (n >= 0L) {
            return this.points;
        }
        return Collections.emptyList();
    }
    
    @Override
    public long eventTime(final int i) {
        // Only index 0 exists; Assertions.check gets false for any other index.
        Assertions.check(i == 0);
        return 0L;
    }
    
    @Override
    public int eventCount() {
        return 1;
    }
}
