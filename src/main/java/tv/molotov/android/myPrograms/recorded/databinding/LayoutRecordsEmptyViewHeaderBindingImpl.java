/*
 * Fills the header layout's image, title and subtitle from an empty-state model. setViewModel
 * stores the model, marks it dirty under the instance lock and requests a rebind. executeBindings
 * then snapshots and clears the flags, formats title and subtitle with the root view's context,
 * and sets them together with the image url. The constructor maps the root and three views, clears
 * their tags and calls invalidateAll, so the first pass runs.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.BR;
import unnamed.EmptyViewUiModel;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.ImageLoadingBindings;

public class LayoutRecordsEmptyViewHeaderBindingImpl extends LayoutRecordsEmptyViewHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    // Bit 0: view model changed, bit 1: full rebind requested.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutRecordsEmptyViewHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the image at 1, the subtitle at 2 and the title at 3, as the
        // casts in the private constructor show.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable EmptyViewUiModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps a pending bit 1, and the lock pairs with the read-and-clear in
            // executeBindings.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String imageUrl;
        FormatterUiModel title;
        FormatterUiModel subtitle;
        SpannableString titleText = null;
        SpannableString subtitleText = null;
        // Taking and zeroing the flags together means a concurrent setViewModel is either seen now
        // or leaves bit 0 for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EmptyViewUiModel viewModel2 = this.mViewModel;
        // Bits 0 and 1 are the only ones used, so any nonzero snapshot enters. A null model sends
        // a null url and clears both texts.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel2 != null) {
                imageUrl = viewModel2.getImageUrl();
                title = viewModel2.getTitle();
                subtitle = viewModel2.getSubtitle();
            } else {
                imageUrl = null;
                title = null;
                subtitle = null;
            }
            if (title != null) {
                titleText = title.toSpannableString(getRoot().getContext());
            }
            if (subtitle != null) {
                subtitleText = subtitle.toSpannableString(getRoot().getContext());
            }
        } else {
            imageUrl = null;
        }
        // This uses the same test as the block above, so the views are written only when their
        // values were just computed.
        if ((dirtyFlags & 3) != 0) {
            ImageLoadingBindings.loadImage(this.image, imageUrl, false, null, null, 0.0f, null);
            TextViewBindingAdapter.setText(this.title, titleText);
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts true, because the field begins at -1 and the constructor leaves it at 2 until
            // the first pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 1, which passes the same (dirtyFlags & 3) test as a
            // model change.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is reported as not handled; a value of another type for this id
        // fails the cast.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((EmptyViewUiModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change can never mark this binding dirty.
        return false;
    }

    private LayoutRecordsEmptyViewHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.image.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // Forces the initial bind even when no view model is ever set.
        invalidateAll();
    }
}
