package tv.molotov.android.branoren.core.binding;

/**
 * This interface allows a view to :
 *
 * - get data
 * - or get a http request result
 *
 * @param <Data> Type of the bound data.
 */
public interface DataLinkedView<Data> extends RequestLifecycle {

    /**
     * Receives the data this view should display.
     */
    void bind(Data data);
}
