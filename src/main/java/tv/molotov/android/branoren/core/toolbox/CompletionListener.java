package tv.molotov.android.branoren.core.toolbox;

/**
 * Callback used to communicate a process that notifies a listener only when it's done.
 */
public interface CompletionListener {

    /**
     * The associated process is completed.
     */
    void onCompleted();
}
