/*
 * Calling the empty init method forces class initialization, which runs the static block.
 */
package unnamed;

import com.google.android.exoplayer2.drm.i;

public final class DrmStub {
    static {
        i.b value = ((i.b) null).a;
    }

    public static void init() { }
}
