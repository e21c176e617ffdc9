/*
 * Renders a PosterUiModel onto a layout with several root views. It loads a background image from
 * a URL, shows or hides badge images from the model's flags, and sets bookmark and status icons, a
 * hidden-state overlay and a stars rating text. setPoster, reached through the variable id
 * BR.model, marks bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * pushes every value whenever either bit is set, and no listeners are bound.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BR;
import unnamed.R;

public class LayoutPosterOverlaysBindingImpl extends LayoutPosterOverlaysBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only overlayId is mapped by id, to slot 13; the other views come from tagged positions,
        // which gives the 14 slots requested from mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.overlayId, 13);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.view.View mboundView9;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The binding takes every root of the layout rather than a single one: roots[0] becomes the
     * base class root, while setRootTag records the binding on all of them.
     */
    public LayoutPosterOverlaysBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 14, sIncludes, sViewsWithIds));
    }
    private LayoutPosterOverlaysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The base class receives slots 2, 0 and 1 as guidelines, slots 3, 5, 7, 6 and 13 as image
        // views, and slot 12 as the stars text, while slots 4 and 8 to 11 are kept here.
        super(bindingComponent, roots[0], 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.backgroundImage.setTag(null);
        this.bookmarkIconView.setTag(null);
        this.forthcomingBadge.setTag(null);
        this.guidelineBottom.setTag(null);
        this.guidelineStart.setTag(null);
        this.guidelineTop.setTag(null);
        this.lockedBadge.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.starsTextView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-rebind bit, and executeBindings treats it exactly like a poster
                // change because there are no listeners to attach.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted and routed to setPoster, and any other id returns false.
        if (BR.model == variableId) {
            setPoster((tv.molotov.designSystem.poster.PosterUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPoster(@Nullable tv.molotov.designSystem.poster.PosterUiModel Poster) {
        this.mPoster = Poster;
        synchronized(this) {
            // ORing keeps a pending full-rebind bit, so a poster set before the first pass leaves
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset under the lock, so a concurrent setPoster sets a fresh
            // bit and schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable posterBookmarkIconGetRootContext = null;
        boolean posterIsRecommendedBadgeVisible = false;
        java.lang.String stringFormatStarsTextViewResourcesGetStringRecordStringsStarsRatingFormatPosterGetStarsRating = null;
        boolean posterIsMyChannelSelectionVisible = false;
        android.graphics.drawable.Drawable posterGetStatusIconGetRootContext = null;
        boolean posterIsLockedBadgeVisible = false;
        boolean posterIsRecordBadgeVisible = false;
        boolean posterIsForthcomingBadgeVisible = false;
        // The poster is read once so that all overlays reflect the same poster.
        tv.molotov.designSystem.poster.PosterUiModel poster = mPoster;
        boolean posterIsHidden = false;
        float posterStarsRating = 0f;
        java.lang.String posterImageUrl = null;
        boolean posterHasStars = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null poster every flag stays false, so all badges, the hidden overlay,
                // the stars row and the status icon view are gone, the image URL and both icons
                // are null, and the rating is 0f.
                if (poster != null) {
                    // read poster.getBookmarkIcon(getRoot().getContext())
                    posterBookmarkIconGetRootContext = poster.getBookmarkIcon(getRoot().getContext());
                    // read poster.getStatusIcon(getRoot().getContext())
                    posterGetStatusIconGetRootContext = poster.getStatusIcon(getRoot().getContext());
                    // read poster.getImageUrl()
                    posterImageUrl = poster.getImageUrl();
                    // read poster.isRecommendedBadgeVisible()
                    posterIsRecommendedBadgeVisible = poster.isRecommendedBadgeVisible();
                    // read poster.isMyChannelSelectionVisible()
                    posterIsMyChannelSelectionVisible = poster.isMyChannelSelectionVisible();
                    // read poster.isRecordBadgeVisible()
                    posterIsRecordBadgeVisible = poster.isRecordBadgeVisible();
                    // read poster.isLockedBadgeVisible()
                    posterIsLockedBadgeVisible = poster.isLockedBadgeVisible();
                    // read poster.getStarsRating()
                    posterStarsRating = poster.getStarsRating();
                    // read poster.isHidden()
                    posterIsHidden = poster.isHidden();
                    // read poster.isForthcomingBadgeVisible()
                    posterIsForthcomingBadgeVisible = poster.isForthcomingBadgeVisible();
                    // read poster.getHasStars()
                    posterHasStars = poster.getHasStars();
                }

                // read R.string.poster_stars_rating_format
                stringFormatStarsTextViewResourcesGetStringRecordStringsStarsRatingFormatPosterGetStarsRating = java.lang.String.format(starsTextView.getResources().getString(R.string.poster_stars_rating_format), posterStarsRating);
        }
        // The rating text is formatted on every pass, even when the poster is null and the rating
        // is 0f, or when getHasStars is false and mboundView11 is set gone.
        if ((dirtyFlags & 0x3L) != 0) {

            // The background image is loaded from getImageUrl, so a null poster passes a null URL.
            unnamed.ImageLoadingBindings.loadImage(this.backgroundImage, posterImageUrl, false, null, null, 0f, null);
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.forthcomingBadge, posterIsForthcomingBadgeVisible);
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.lockedBadge, posterIsLockedBadgeVisible);
            // The bookmark icon takes its drawable from getBookmarkIcon but its visibility from
            // isRecordBadgeVisible.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmarkIconView, posterBookmarkIconGetRootContext);
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.bookmarkIconView, posterIsRecordBadgeVisible);
            // mboundView10 holds the status icon and is visible only when
            // isMyChannelSelectionVisible is true.
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.mboundView10, posterIsMyChannelSelectionVisible);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView10, posterGetStatusIconGetRootContext);
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.mboundView11, posterHasStars);
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.mboundView8, posterIsRecommendedBadgeVisible);
            // mboundView9, a plain View, is shown only for posters whose isHidden is true.
            unnamed.ViewVisibilityBindings.setVisibleOrGone(this.mboundView9, posterIsHidden);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starsTextView, stringFormatStarsTextViewResourcesGetStringRecordStringsStarsRatingFormatPosterGetStarsRating);
        }
    }
}
