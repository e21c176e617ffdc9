/*
 * Binds a poster item: a poster model fills a poster image, two texts and three included bindings
 * (overlays, progress bar and view-more overlay), and supplies the click, long-click and toggle
 * actions. setPosterModel sets dirty bit 0x1, while invalidateAll sets 0x2 and also invalidates
 * the three included bindings. executeBindings snapshots and clears the bits and re-reads the
 * model into views and includes when either bit is set. It attaches the click listener and press
 * effect only on a full pass, then runs each include's pending work. Clicks reach
 * _internalCallbackOnClick, which reads onClickAction at click time.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;
import tv.molotov.designSystem.poster.PosterUiModel;

import unnamed.DesignSystemBindingAdapters;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;
import unnamed.BR;
import kotlin.jvm.functions.Function0;
import unnamed.ProgressUiModel;
import kotlin.jvm.functions.Function1;
import unnamed.R;
import unnamed.ViewMoreUiModel;

public class ItemPosterBindingImpl extends ItemPosterBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ConstraintLayout in slot 1 holds three includes whose bindings land in slots 5, 6
        // and 7 of the nine-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"layout_poster_overlays", "layout_progress_bar", "layout_poster_overlays_view_more"},
            new int[] {5, 6, 7},
            new int[] {R.layout.layout_poster_overlays, R.layout.layout_progress_bar, R.layout.layout_poster_overlays_view_more});
        // The view with id styled__built_in_shadow_shape is mapped by id into slot 8 and becomes
        // overlayView; it is the only mapped view not given setTag(null) below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.styled__built_in_shadow_shape, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mContentLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mSecondaryLayout;
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysBinding mOverlaysBinding;
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.LayoutProgressBarBinding mProgressBinding;
    @Nullable
    private final tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysViewMoreBinding mViewMoreBinding;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public ItemPosterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemPosterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the includes are attached as children through setContainedBinding,
        // not as observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.posterImage.setTag(null);
        // Slots 0 and 1 stay private: mContentLayout gets the click, long-click and press effect,
        // and mSecondaryLayout only hosts the includes.
        this.mContentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mContentLayout.setTag(null);
        this.mSecondaryLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mSecondaryLayout.setTag(null);
        this.mOverlaysBinding = (tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysBinding) bindings[5];
        // Each include becomes a child, so a rebind it requests is routed through this binding.
        setContainedBinding(this.mOverlaysBinding);
        this.mProgressBinding = (tv.molotov.android.libs.design_system.databinding.LayoutProgressBarBinding) bindings[6];
        setContainedBinding(this.mProgressBinding);
        this.mViewMoreBinding = (tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysViewMoreBinding) bindings[7];
        setContainedBinding(this.mViewMoreBinding);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // Starts with the full-pass bit set, so the first pass also attaches the click listener
        // and press effect.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the includes makes the executeBindingsOn calls at the end of the next pass
        // re-apply all of their views.
        mOverlaysBinding.invalidateAll();
        mProgressBinding.invalidateAll();
        mViewMoreBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending here.
        if (mOverlaysBinding.hasPendingBindings()) {
            return true;
        }
        if (mProgressBinding.hasPendingBindings()) {
            return true;
        }
        if (mViewMoreBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Both ids set the same poster; either way, setPosterModel notifies only BR.model.
        if (BR.uim == variableId || BR.model == variableId) {
            setPosterModel((tv.molotov.designSystem.poster.PosterUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosterModel(@Nullable tv.molotov.designSystem.poster.PosterUiModel PosterModel) {
        this.poster = PosterModel;
        synchronized(this) {
            // Bit 0x1 lies inside the 0x3 mask but not inside 0x2, so a model change rebinds the
            // content without re-attaching the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mOverlaysBinding.setLifecycleOwner(lifecycleOwner);
        mProgressBinding.setLifecycleOwner(lifecycleOwner);
        mViewMoreBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes made during this pass set fresh bits
        // and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PosterUiModel poster = this.poster;
        android.graphics.drawable.Drawable posterPlaceholder = null;
        ViewMoreUiModel posterViewMoreUiModel = null;
        Function1<java.lang.Boolean, Unit> posterOnAlertingAction = null;
        java.lang.CharSequence posterSectionTimeText = null;
        Function0<Unit> posterOnLongClickAction = null;
        boolean posterIsAlertingOn = false;
        ProgressUiModel posterProgress = null;
        java.lang.CharSequence posterProgramCategoryText = null;
        boolean posterPlaceholderNotNull = false;
        boolean posterSectionTimeTextNotNull = false;
        boolean posterProgramCategoryTextNotNull = false;
        float titleTextMargin = 0.0F;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null poster every read stays null or false: posterImage, titleText and
                // subtitleText end up hidden, the includes receive null, and the title margin uses
                // space_margin_8.
                if (poster != null) {
                    // read poster.getPlaceholder(getRoot().getContext())
                    posterPlaceholder = poster.getPlaceholder(getRoot().getContext());
                    // read poster.getViewMoreUiModel()
                    posterViewMoreUiModel = poster.getViewMoreUiModel();
                    // read poster.getOnAlertingAction()
                    posterOnAlertingAction = poster.getOnAlertingAction();
                    // read poster.getSectionTimeText(getRoot().getContext())
                    posterSectionTimeText = poster.getSectionTimeText(getRoot().getContext());
                    // read poster.getOnLongClickAction()
                    posterOnLongClickAction = poster.getOnLongClickAction();
                    // read poster.isAlertingOn()
                    posterIsAlertingOn = poster.isAlertingOn();
                    // read poster.getProgress()
                    posterProgress = poster.getProgress();
                    // read poster.getProgramCategoryText(getRoot().getContext())
                    posterProgramCategoryText = poster.getProgramCategoryText(getRoot().getContext());
                }


                // read (poster.getPlaceholder(getRoot().getContext())) != (null)
                posterPlaceholderNotNull = (posterPlaceholder) != (null);
                // read (poster.getSectionTimeText(getRoot().getContext())) != (null)
                posterSectionTimeTextNotNull = (posterSectionTimeText) != (null);
                // read (poster.getProgramCategoryText(getRoot().getContext())) != (null)
                posterProgramCategoryTextNotNull = (posterProgramCategoryText) != (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(posterSectionTimeTextNotNull) {
                            dirtyFlags |= 0x4L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read ((poster.getSectionTimeText(getRoot().getContext())) != (null)) ? (titleText.getResources().getDimension(spaceMargin12)) : (titleText.getResources().getDimension(spaceMargin8))
                    titleTextMargin = ((posterSectionTimeTextNotNull) ? (this.titleText.getResources().getDimension(R.dimen.space_margin_12)) : (this.titleText.getResources().getDimension(R.dimen.space_margin_8)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // posterImage shows the placeholder drawable, is selected when alerting is on, and is
            // visible only when the placeholder is non-null.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.posterImage, posterPlaceholder);
            this.posterImage.setSelected(posterIsAlertingOn);
            ViewVisibilityBindings.setVisible(this.posterImage, posterPlaceholderNotNull);
            DesignSystemBindingAdapters.setOnToggle(this.posterImage, posterOnAlertingAction);
            DesignSystemBindingAdapters.setOnLongClick(this.mContentLayout, posterOnLongClickAction);
            // Each include gets its slice of the model here, before the executeBindingsOn calls
            // below, so they apply the new values in this same pass.
            this.mOverlaysBinding.setPoster(poster);
            this.mProgressBinding.setProgressData(posterProgress);
            this.mViewMoreBinding.setItem(posterViewMoreUiModel);
            // titleText shows the program category text and subtitleText shows the section time
            // text; each is visible only when its own text is non-null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, posterProgramCategoryText);
            // titleTextMargin is space_margin_12 when the section time text is non-null and
            // space_margin_8 when it is null, both read from titleText's resources, so the title's
            // margin follows the subtitle's presence.
            DesignSystemBindingAdapters.setLayoutMargin(this.titleText, titleTextMargin);
            ViewVisibilityBindings.setVisible(this.titleText, posterProgramCategoryTextNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, posterSectionTimeText);
            ViewVisibilityBindings.setVisible(this.subtitleText, posterSectionTimeTextNotNull);
        }
        // The listener and press effect are set only on a full pass; the listener reads
        // this.poster when clicked, so model changes need no re-attachment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mContentLayout.setOnClickListener(mCallback);
            DesignSystemBindingAdapters.setPressEffect(this.mContentLayout, true, null, null, null, false);
        }
        // Runs on every pass, so pending changes in any include are applied together with the
        // parent.
        executeBindingsOn(mOverlaysBinding);
        executeBindingsOn(mProgressBinding);
        executeBindingsOn(mViewMoreBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // poster != null
        boolean posterJavaLangObjectNull = false;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // poster
        PosterUiModel poster = null;
        // callback
        Function0<Unit> callback = null;


        // poster
        poster = this.poster;
        // poster != null
        posterJavaLangObjectNull = (poster) != (null);
        // The single listener ignores sourceId. onClickAction is read only here, not in
        // executeBindings, so the current poster's action runs, or nothing runs when the poster or
        // the action is null.
        if (posterJavaLangObjectNull) {


            // callback
            callback = poster.getOnClickAction();


            // callback != null
            callbackJavaLangObjectNull = (callback) != (null);
            if (callbackJavaLangObjectNull) {


                callback.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): poster
        flag 1 (0x2L): null
        flag 2 (0x4L): poster.getSectionTimeText(getRoot().getContext()) != null
        flag 3 (0x8L): poster.getSectionTimeText(getRoot().getContext()) == null
    flag mapping end*/
}
