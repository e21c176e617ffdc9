/*
 * Runnable that sets a drawable as the window background of the activity reached through the
 * holder; the activity is looked up when it runs, not when it is built.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class WindowBackgroundSetter implements Runnable {
    public final ActivityHolder activityHolder;

    public final Drawable background;

    public WindowBackgroundSetter(ActivityHolder activityHolder, Drawable background) {
        this.activityHolder = activityHolder;
        this.background = background;
    }

    public final void run() {
        this.activityHolder.holder.activity.getWindow().setBackgroundDrawable(this.background);
    }
}
