/*
 * Holds a poster's overlay views as public final fields and declares setPoster, which a subclass
 * implements to push a PosterUiModel into them. This class offers no bind or inflate helper, so an
 * instance can only be made through a subclass constructor.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import tv.molotov.designSystem.poster.PosterUiModel;

/**
 * Abstract binding for the poster's overlays (layout_poster_overlays, a layout with several
 * roots): the guidelines, the background picture, the badges and the stars' text, bound to a
 * PosterUiModel.
 */
public abstract class LayoutPosterOverlaysBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineBottom;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineTop;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ImageView bookmarkIconView;
    @NonNull
    public final ImageView forthcomingBadge;
    @NonNull
    public final ImageView lockedBadge;
    @NonNull
    public final ImageView overlayId;
    @NonNull
    public final TextView starsTextView;

    @Bindable
    protected PosterUiModel mPoster;

    /**
     * The nine views are assigned in parameter order: three guidelines, five images, then the
     * stars text. _localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected LayoutPosterOverlaysBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guidelineBottom, Guideline guidelineStart, Guideline guidelineTop,
            ImageView backgroundImage, ImageView bookmarkIconView, ImageView forthcomingBadge,
            ImageView lockedBadge, ImageView overlayId, TextView starsTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineBottom = guidelineBottom;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.backgroundImage = backgroundImage;
        this.bookmarkIconView = bookmarkIconView;
        this.forthcomingBadge = forthcomingBadge;
        this.lockedBadge = lockedBadge;
        this.overlayId = overlayId;
        this.starsTextView = starsTextView;
    }

    public abstract void setPoster(@Nullable PosterUiModel poster);
}
