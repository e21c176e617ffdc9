package tv.molotov.android.utils;

/**
 * More specific callback interface for code that return nothing
 * but take some time to complete.
 */
public interface OnCompletedListener {
    /**
     * Called when the work finishes; no result or error is passed.
     */
    void onCompleted();
}
