/*
 * Binds a poster model onto a television poster card and three included child bindings (overlays,
 * progress bar, view-more overlay). The card has a clickable overlay, a poster image, a title and
 * a subtitle. Setting the model sets a dirty bit and requests a rebind. executeBindings then reads
 * the model once, works out visibility and the subtitle margin, writes them into the views, hands
 * parts of the model to the child bindings and runs their pending bindings last. A click on the
 * overlay comes back through the click callback, which runs the model's click action. The dirty
 * flags are the shared state, guarded by locking on the instance.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import tv.molotov.designSystem.poster.PosterUiModel;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.DimenRes2;
import unnamed.Function1;
import unnamed.IncludeIds;
import unnamed.OverlayData;
import unnamed.ProgressUiModel;
import kotlin.Unit;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewVisibilityBindings;

public class ItemPosterBindingTelevisionImpl extends ItemPosterBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 8 matches the slot count given to mapBindings. The three layouts are included
        // under view index 1, the ConstraintLayout, and their bindings fill slots 5, 6 and 7 of
        // the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_poster_overlays", "layout_progress_bar", "layout_poster_overlays_view_more"},
            new int[] {5, 6, 7},
            new int[] {IncludeIds.layout_poster_overlays, IncludeIds.layout_progress_bar, IncludeIds.layout_poster_overlays_view_more});
        // No views are looked up by a separate id table, so every bound view is found through the
        // tags that mapBindings reads.
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysBinding mboundView01;
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.LayoutProgressBarBinding mboundView02;
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysViewMoreBinding mboundView03;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemPosterBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the inflated hierarchy and returns an 8-element array indexed by tag.
        // The private constructor then picks views and child bindings out of it by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPosterBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, which is why onFieldChange can
        // return false. Slot 0 is the overlay, 4 the image, 3 the subtitle and 2 the title.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view, so they are not mistaken for
        // binding tags later.
        this.overlayView.setTag(null);
        this.posterImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView01 = (tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysBinding) bindings[5];
        // Registers the child as contained, so it is treated as part of this binding rather than
        // bound on its own.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (tv.molotov.android.libs.design_system.databinding.LayoutProgressBarBinding) bindings[6];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysViewMoreBinding) bindings[7];
        setContainedBinding(this.mboundView03);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit so that the first executeBindings installs the click listener
        // and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x2. Because the 0x3 mask in
                // executeBindings includes 0x2, a full rebind also rewrites every model-derived
                // view.
                mDirtyFlags = 0x2L;
        }
        // The children keep their own dirty flags, so each must be invalidated separately for a
        // full refresh.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in this binding or in any of the three children makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted. Any other id returns false and leaves the model
        // untouched. A value of the wrong type fails the cast.
        if (BR.item == variableId) {
            setPosterModel((tv.molotov.designSystem.poster.PosterUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosterModel(@Nullable tv.molotov.designSystem.poster.PosterUiModel PosterModel) {
        // Only the flag update is inside the lock. The model field itself is written outside it.
        this.mPoster = PosterModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local observable fields exist, so no field change can cause a rebind.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read when the click happens, not when it was bound. A model set after the
        // last rebind is the one whose action runs, and a null model or a null action makes the
        // click do nothing.
        PosterUiModel PosterModel = mPoster;
        if (PosterModel != null) {
            Function0<Unit> posterOnClickAction = PosterModel.getOnClickAction();
            if (posterOnClickAction != null) {
                posterOnClickAction.invoke();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock. A flag set after this
            // point schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PosterUiModel poster = mPoster;
        android.graphics.drawable.Drawable posterPlaceholder = null;
        Function0<Unit> posterLongClickAction = null;
        // Bit 0x1 (new model) or bit 0x2 (full rebind) both mean that the model-derived values
        // must be recomputed.
        long posterDirtyFlags = dirtyFlags & 0x3L;
        Function1<Boolean, Unit> posterAlertingAction;
        float subtitleMarginTop;
        OverlayData posterViewMoreUiModel;
        java.lang.CharSequence posterSectionTimeText;
        java.lang.CharSequence posterProgramCategoryText;
        boolean posterSelected;
        ProgressUiModel posterProgress;
        boolean subtitleVisible;
        boolean posterImageVisible;
        Function0<Unit> posterFocusAction;
        boolean titleVisible;

        if (posterDirtyFlags != 0L) {
            if (poster != null) {
                // The placeholder and the two text values need the root view's context.
                posterPlaceholder = poster.getPlaceholder(getRoot().getContext());
                posterViewMoreUiModel = poster.getViewMoreUiModel();
                posterFocusAction = poster.getFocusAction();
                posterAlertingAction = poster.getAlertingAction();
                posterProgramCategoryText = poster.getProgramCategoryText(getRoot().getContext());
                posterLongClickAction = poster.getLongClickAction();
                posterSelected = poster.isSelected();
                posterProgress = poster.getProgress();
                posterSectionTimeText = poster.getSectionTimeText(getRoot().getContext());
            } else {
                // posterPlaceholder and posterLongClickAction keep their null initial values here.
                // A null model therefore hides the image and clears the long-click action.
                posterViewMoreUiModel = null;
                posterFocusAction = null;
                posterSectionTimeText = null;
                posterAlertingAction = null;
                posterProgramCategoryText = null;
                posterLongClickAction = null;
                posterProgress = null;
                posterSelected = false;
            }
            // Example: category text "News" and a null section time give title visible, subtitle
            // hidden, and a subtitle margin from marginTopWithTitle.
            subtitleVisible = true;
            posterImageVisible = posterPlaceholder != null;
            titleVisible = posterProgramCategoryText != null;
            boolean titleMissing = posterProgramCategoryText == null;
            if (posterSectionTimeText == null) {
                subtitleVisible = false;
            }
            if (posterDirtyFlags != 0L) {
                dirtyFlags |= titleMissing ? 0x8L : 0x4L;
            }
            // the subtitle's top margin depends on whether a title is shown above it
            subtitleMarginTop = titleMissing ? this.subtitleText.getResources().getDimension(DimenRes2.marginTopWithoutTitle) : this.subtitleText.getResources().getDimension(DimenRes2.marginTopWithTitle);
        } else {
            // These defaults are not applied, because the view writes below are guarded by the
            // same 0x3 mask.
            subtitleMarginTop = 0.0F;
            posterProgress = null;
            posterAlertingAction = null;
            posterPlaceholder = null;
            posterFocusAction = null;
            posterViewMoreUiModel = null;
            posterSectionTimeText = null;
            posterProgramCategoryText = null;
            posterImageVisible = false;
            subtitleVisible = false;
            titleVisible = false;
            posterSelected = false;
        }
        // The listener is installed only on a full rebind. Setting a new model does not install it
        // again, because the callback reads the current model when it fires.
        if ((dirtyFlags & 0x2L) != 0) {
            ((MaterialCardView) this.overlayView).setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DesignSystemBindingAdapters.bindLongClickAction((MaterialCardView) this.overlayView, posterLongClickAction);
            // Only the focus action comes from the model; the other arguments are fixed.
            DesignSystemBindingAdapters.bindFocusActions((MaterialCardView) this.overlayView, false, null, posterFocusAction, null, true);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.posterImage, posterPlaceholder);
            this.posterImage.setSelected(posterSelected);
            DesignSystemBindingAdapters.bindAlertingAction(this.posterImage, posterAlertingAction);
            // The image is shown only when the model supplied a non-null placeholder.
            ViewVisibilityBindings.setVisible(this.posterImage, posterImageVisible);
            // The children only store these values here. They are applied when executeBindingsOn
            // runs below.
            this.mboundView01.setPoster(poster);
            this.mboundView02.setProgressData(posterProgress);
            this.mboundView03.setItem(posterViewMoreUiModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, posterSectionTimeText);
            DesignSystemBindingAdapters.setMarginTop(this.subtitleText, subtitleMarginTop);
            ViewVisibilityBindings.setVisible(this.subtitleText, subtitleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, posterProgramCategoryText);
            ViewVisibilityBindings.setVisible(this.titleText, titleVisible);
        }
        // Runs the children's pending bindings right after they receive their values, so they
        // update in the same pass as this binding.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
    }
    // dirty flag: 0x1 poster model changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
