/*
 * Holds direct references to the watch-next overlay's views. Each one is looked up once from the
 * inflated root, so callers can fill in the next episode without searching the view hierarchy
 * again.
 */
package tv.molotov.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.R;

/**
 * Binding of overlay_watch_next, the watch-next overlay: the next episode's backdrop, poster,
 * title and countdown, its button, the close logo and the content block.
 */
public final class OverlayWatchNextBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ViewGroup contentLayout;
    @NonNull
    public final ImageView ivPoster;
    @NonNull
    public final TextView titleText;
    /**
     * This is the only view marked nullable, so callers check it before setting a subtitle.
     */
    @Nullable
    public final TextView subtitleText;
    @NonNull
    public final Button watchNextButton;

    /**
     * Each view is found by its id under the given root, and these lookups run only once, during
     * construction.
     */
    private OverlayWatchNextBinding(@NonNull View root) {
        this.root = root;
        ivBackground = root.findViewById(R.id.ivBackground);
        logoImage = root.findViewById(R.id.logoImage);
        contentLayout = root.findViewById(R.id.contentLayout);
        ivPoster = root.findViewById(R.id.ivPoster);
        titleText = root.findViewById(R.id.titleText);
        subtitleText = root.findViewById(R.id.subtitleText);
        watchNextButton = root.findViewById(R.id.watchNextButton);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * view hierarchy itself. The root's layout parameters are not resolved against any parent.
     */
    @NonNull
    public static OverlayWatchNextBinding inflate(@NonNull LayoutInflater inflater) {
        return new OverlayWatchNextBinding(inflater.inflate(R.layout.overlay_watch_next, null, false));
    }
}
