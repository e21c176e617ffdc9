/*
 * Holds a section page's number and request state, which starts as NOT_REQUESTED; toString prints
 * both, for example "page 2 (REQUESTING)".
 */
package tv.molotov.android.section;

public class SectionPage {
    private State state = State.NOT_REQUESTED;
    private int pageNumber;

    @Override
    public String toString() {
        return "page " + pageNumber + " (" + state.name() + ")";
    }

    public enum State {
        NOT_REQUESTED,
        REQUESTING,
        ALREADY_BOUND
    }
}
