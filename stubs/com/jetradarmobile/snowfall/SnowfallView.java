// Stand-in for the snowfall library's view, which no registry serves: a plain, transparent view
// that the home shows, animates and hides when the snow theme is on. It draws no flakes.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SnowfallView extends View {
    public SnowfallView(Context context) {
        super(context);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
