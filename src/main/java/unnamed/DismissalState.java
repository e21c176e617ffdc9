package unnamed;

/**
 * What DismissalStore keeps under a key, serialized as JSON: whether the user dismissed it.
 */
public class DismissalState {
    public boolean dismissed;
}
