package tv.molotov.android.mobile.component.layout;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show a visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view The View.
     */
    void setViewPager(ViewPager view);


    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view The View.
     * @param initialPosition The initial position
     */
    void setViewPager(ViewPager view, int initialPosition);


    /**
     * Set the current page of both the ViewPager and indicator.
     *
     * @param item The page position.
     */
    void setCurrentItem(int item);


    /**
     * Add a page change listener.
     *
     * @param listener The OnPageChangeListener
     */
    void addOnPageChangeListener(ViewPager.OnPageChangeListener listener);


    /**
     * Notify the indicator that the data set has changed.
     */
    void notifyDataSetChanged();

}
