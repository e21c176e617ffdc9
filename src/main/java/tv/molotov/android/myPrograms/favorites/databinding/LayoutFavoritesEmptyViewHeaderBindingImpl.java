/*
 * Fills the favorites empty-view header from an EmptyViewUiModel: an image loaded from its URL,
 * plus its title and subtitle formatted into spannable text. setData stores the model and sets bit
 * 0, invalidateAll sets bit 1, and both request a rebind. executeBindings drains the flags under
 * the lock and rewrites all three views on any set bit. A null model passes a null URL and clears
 * both texts.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.BR;
import unnamed.EmptyViewUiModel;
import tv.molotov.designSystem.formatter.FormatterUiModel;
import unnamed.ImageLoadingBindings;

public class LayoutFavoritesEmptyViewHeaderBindingImpl extends LayoutFavoritesEmptyViewHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Pending-change bits, guarded by this. The constructor's invalidateAll replaces the initial
     * all-ones value with 2.
     */
    private long mDirtyFlags = -1;

    public LayoutFavoritesEmptyViewHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots, as cast below: root 0, icon 1, subtitleView 2, titleView 3. All of them are
        // found by binding tag, since there is no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutFavoritesEmptyViewHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        // The binding tags that mapBindings used to find these views are cleared once the
        // references are held.
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Ensures the first pass binds all views even if setData is never called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step keeps a concurrent setData from being lost;
            // it leaves a new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        EmptyViewUiModel data = this.data;
        // bit 0: data variable changed, bit 1: full invalidation
        long dirtyFlagsAndData = dirtyFlags & 3;
        SpannableString subtitleLabel = null;
        SpannableString titleLabel = null;
        String imageUrl = null;
        // Formatting uses the root's Context. A null model or null field leaves that label null.
        if (dirtyFlagsAndData != 0) {
            FormatterUiModel formattedInteractions = null;
            FormatterUiModel titleText = null;
            if (data != null) {
                imageUrl = data.getImageUrl();
                formattedInteractions = data.getSubtitle();
                titleText = data.getTitle();
            }
            if (formattedInteractions != null) {
                subtitleLabel = formattedInteractions.toSpannableString(getRoot().getContext());
            }
            if (titleText != null) {
                titleLabel = titleText.toSpannableString(getRoot().getContext());
            }
        }
        // For example, flags 1 after setData or 2 after invalidateAll both pass, while 0 leaves
        // the views untouched.
        if ((dirtyFlags & 3) != 0) {
            ImageLoadingBindings.loadImage(iconView, imageUrl, false, null, null, 0.0F, null);
            TextViewBindingAdapter.setText(titleView, subtitleLabel);
            TextViewBindingAdapter.setText(subtitleView, titleLabel);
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
            setData((EmptyViewUiModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable EmptyViewUiModel data) {
        this.data = data;
        synchronized (this) {
            // ORed so that a pending full invalidation is kept.
            mDirtyFlags |= 1;
        }
        // Listeners hear about the data property before the rebind is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
}
