/*
 * Runnable that delivers one event type and payload to every callback in a copy-on-write set,
 * casting each entry to EventCallback. The set's iterator walks a snapshot, so listeners added or
 * removed during delivery do not disturb the loop.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerNotifier
        implements Runnable {
    public final CopyOnWriteArraySet listeners;
    public final int eventType;
    public final Payload payload;

    public ListenerNotifier(CopyOnWriteArraySet listeners, int eventType, Payload payload) {
        this.listeners = listeners;
        this.eventType = eventType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        CopyOnWriteArraySet listeners = this.listeners;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Payload payload = this.payload;
            int eventType = this.eventType;
            EventCallback listener = (EventCallback) iterator.next();
            listener.onEvent(eventType, payload);
        }
    }
}
