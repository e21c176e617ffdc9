package tv.molotov.android.branoren.core.binding;

/**
 * This interface allows a view to get its data by itself.
 */
public interface ViewBoundCallback {
    /**
     * The object is now ready to get its data.
     */
    void onBound();
}
