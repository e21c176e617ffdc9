/*
 * Forwards events to a delegate while holding the target only weakly. The first event after the
 * target has been collected unregisters this proxy from its EventBus under the stored event name.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;

final class WeakListenerProxy implements EventListener {
    final EventBus owner;
    private final WeakReference targetRef;
    private final String eventName;
    private final EventListener delegate;

    WeakListenerProxy(EventBus owner, WeakReference targetRef, String eventName, EventListener delegate, EventContext eventContext) {
        this.owner = owner;
        this.targetRef = targetRef;
        this.eventName = eventName;
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(Object event, Map params) {
        Object target = this.targetRef.get();
        if (target == null) {
            // The event is dropped, and no further events reach this proxy from this bus under
            // that name.
            this.owner.unregister(this.eventName, this);
        } else {
            // The delegate receives the live target in place of the incoming event object.
            this.delegate.onEvent(target, params);
        }
    }
}
