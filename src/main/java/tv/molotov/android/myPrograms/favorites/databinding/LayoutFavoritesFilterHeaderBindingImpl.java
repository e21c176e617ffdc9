/*
 * Fills the favorites filter header from a FilterHeaderState. The title and subtitle each come
 * from a ListItemUiModel label resolved with the root Context, and an indicator image is shown
 * whenever a state is set. setData sets bit 0 and invalidateAll sets bit 1. executeBindings drains
 * both bits under the lock and rewrites all three views on any set bit. A null state clears both
 * texts and hides the indicator.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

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
import unnamed.FilterHeaderState;
import unnamed.ListItemUiModel;
import unnamed.ViewVisibilityBindings;

public class LayoutFavoritesFilterHeaderBindingImpl extends LayoutFavoritesFilterHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Private because the base type exposes only the two text views. Its visibility depends only
     * on whether a state is bound.
     */
    @NonNull
    private final ImageView indicatorView;
    /**
     * Pending-change bits, guarded by this. The constructor's invalidateAll sets them to 2.
     */
    private long mDirtyFlags = -1;

    public LayoutFavoritesFilterHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots, as cast below: root 0, titleView 1, indicator 2, subtitleView 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutFavoritesFilterHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[3]);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.indicatorView = (ImageView) bindings[2];
        this.indicatorView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Guarantees a first full pass even if setData is never called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step keeps a concurrent setData from being lost.
            mDirtyFlags = 0;
        }
        // Starts true, so the indicator shows for any non-null state. Only a null state turns it
        // off; for example, setData(null) followed by a pass hides it.
        boolean dataIsActive = true;
        FilterHeaderState data = this.data;
        // bit 0: data variable changed, bit 1: full invalidation
        long dirtyFlagsAndData = dirtyFlags & 3;
        String subtitleViewAndroidStringLabel = null;
        String titleViewAndroidStringLabel = null;
        if (dirtyFlagsAndData != 0) {
            ListItemUiModel subtitle = null;
            ListItemUiModel title = null;
            if (data != null) {
                subtitle = data.getSubtitle();
                title = data.getTitle();
            }
            if (data == null) {
                dataIsActive = false;
            }
            if (subtitle != null) {
                // Labels are resolved against the root's Context. A null title or subtitle leaves
                // its text null.
                subtitleViewAndroidStringLabel = subtitle.getLabel(getRoot().getContext());
            }
            if (title != null) {
                titleViewAndroidStringLabel = title.getLabel(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleViewAndroidStringLabel);
            ViewVisibilityBindings.setVisibleOrGone(this.indicatorView, dataIsActive);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleViewAndroidStringLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    /**
     * Assigns instead of ORing, because bit 1 alone already refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered (count 0), so this never reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only BR.data is handled; any other id returns false. A wrong-typed value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((FilterHeaderState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable FilterHeaderState data) {
        this.data = data;
        synchronized (this) {
            // ORed so that a pending full invalidation is kept.
            mDirtyFlags |= 1;
        }
        // Listeners are told about the data property before the rebind is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
}
