/*
 * Keeps each listener with the Handler it should be called on. When an event is dispatched, an
 * EventDispatchTask is posted to the handler of every unreleased listener. The copy-on-write list
 * lets listeners be added or removed while a dispatch loop iterates over a snapshot.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public final void addListener(Handler handler, DispatchListener eventListener) {
        // Removing first keeps at most one entry per listener, so adding a listener again replaces
        // its handler.
        removeListener(eventListener);
        ListenerHolder eventListenerAndHandler = new ListenerHolder(handler, eventListener);
        listeners.add(eventListenerAndHandler);
    }

    public final void removeListener(DispatchListener eventListener) {
        for (ListenerHolder eventListenerAndHandler : (CopyOnWriteArrayList<ListenerHolder>) listeners) {
            // Matching uses identity (==), not equals.
            if (ListenerHolder.listenerOf(eventListenerAndHandler) == eventListener) {
                // release marks the holder, and dispatchEvent skips marked holders.
                eventListenerAndHandler.release();
                listeners.remove(eventListenerAndHandler);
            }
        }

    }

    public final void dispatchEvent(int eventType, long volume, long audioSessionId) {
        for (ListenerHolder eventListenerAndHandler : (CopyOnWriteArrayList<ListenerHolder>) listeners) {
            if (!ListenerHolder.isReleased(eventListenerAndHandler)) {
                // Delivery is asynchronous and runs on each listener's own handler thread.
                ListenerHolder.handlerOf(eventListenerAndHandler).post(new EventDispatchTask(eventListenerAndHandler, eventType, volume, audioSessionId));
            }
        }

    }
}
