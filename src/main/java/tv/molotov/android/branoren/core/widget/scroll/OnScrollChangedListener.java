package tv.molotov.android.branoren.core.widget.scroll;

import android.widget.ScrollView;

/**
 * This component is to be associated with a {@link ScrollView}
 * and the {@link ScrollView}'s onScrollChanged callback.
 */
public interface OnScrollChangedListener {

    /**
     * @see ScrollView#onScrollChanged(int, int, int, int)
     */
    void onScrollChanged(ScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
