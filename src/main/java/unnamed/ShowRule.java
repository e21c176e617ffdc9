package unnamed;

/**
 * Something that DismissalStore.tryShow shows once it reports ready.
 */
public interface ShowRule {
    boolean isReady();

    void show();
}
