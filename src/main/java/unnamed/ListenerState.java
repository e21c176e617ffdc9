/*
 * Pairs an optional StateListener with a done flag. The flag is an AtomicBoolean, so its value is
 * visible across threads, while the listener is a plain field.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ListenerState {
    @Nullable
    private StateListener listener;
    private final AtomicBoolean done = new AtomicBoolean(false);

    @Nullable
    final StateListener getListener() {
        return this.listener;
    }

    final void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Every call sets done to true whatever the argument, and nothing in this class resets it.
     */
    public final void markDone(boolean value) {
        this.done.set(true);
    }

    public final boolean isDone() {
        return this.done.get();
    }
}
