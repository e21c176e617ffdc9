/*
 * Runnable that sends accessibility event type 4 from the given CastSeekBar.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class SeekBarAccessibilityRunnable implements Runnable {
    public final CastSeekBar seekBar;

    public SeekBarAccessibilityRunnable(CastSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        seekBar.sendAccessibilityEvent(4);
    }
}
