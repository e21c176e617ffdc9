/*
 * Lets a generic one-argument function call reach the controller's event handler; arguments that
 * are not Event2 cause a ClassCastException.
 */
package unnamed;

/**
 * Forwards each invocation to {@code Controller.handleEvent(Controller, Event2)}.
 */
class ForwardingFunction implements Function1 {

    private final Controller owner;

    public ForwardingFunction(Controller observedState) {

        this.owner = observedState;
    }

    @Override
    public Object invoke(Object p1) {

        return Controller.handleEvent(this.owner, (Event2) p1);
    }
}
