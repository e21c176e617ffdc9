/*
 * Callback that hands the clicked item's data object to a listener.
 */
package tv.molotov.android.branoren.core.toolbox;

public interface OnDataClickListener<Data> {

    void onDataClick(Data data);
}
