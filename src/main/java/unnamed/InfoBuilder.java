/*
 * Abstract builder for InfoData in which each setter returns an InfoBuilder for chaining. Title,
 * subtitle and tracking info may be null.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.Nullable;

public abstract class InfoBuilder {
    public abstract InfoBuilder setActivity(Activity activity);

    public abstract InfoBuilder setTrackingInfo(@Nullable TrackingInfo trackingInfo);

    public abstract InfoBuilder setTitle(@Nullable String title);

    public abstract InfoBuilder setSubtitle(@Nullable String subtitle);

    public abstract InfoData build();
}
