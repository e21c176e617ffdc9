/*
 * Binds OverlayData to the view-more overlay: the root's visibility follows the data's visible
 * flag, and the label shows the count with a plus sign in front. setData stores the value and sets
 * bit 0, invalidateAll sets bit 1, and executeBindings consumes both under the lock before
 * touching the views. There is no nested binding, so hasPendingBindings depends only on the local
 * flags.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.BR;
import unnamed.OverlayData;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class LayoutAvatarOverlaysViewMoreBindingImpl extends LayoutAvatarOverlaysViewMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // guideline and countText get ids only, in slots 2 and 3; labelText is the bound text view
        // in slot 1.
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.countText, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutAvatarOverlaysViewMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, labelText 1, guideline 2, countText 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutAvatarOverlaysViewMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // The root is kept privately because its visibility is bound.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Initial full rebind; with no data set, the first pass passes false to the
                // visibility setter and writes "+0".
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
        // The data is set through its own data variable id. Callers must use
        // BR.data.
        if (BR.data == variableId) {
            setData((OverlayData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable OverlayData Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps a pending full-rebind bit; 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the data id as well, to match setVariable.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OverlayData data = mData;
        Integer dataCount = null;
        // Defaults used when data is null: not visible, with a null count.
        boolean dataVisible = false;
        String stringFormatDataCount = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // Both values come from the same data instance, so count and visibility always match
            // one setData call.
            if(data != null) {
                dataCount = data.getCount();
                dataVisible = data.getVisible();
            }

                // a missing count is shown as "+0"
                stringFormatDataCount = "+" + String.valueOf(ViewDataBinding.safeUnbox(dataCount));
        }
        // Example: data with count 5 and visible true gives labelText "+5" and passes true for the
        // root.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewVisibilityBindings.setVisible(this.mboundView0, dataVisible);
            // The text goes to labelText, the view in slot 1.
            TextViewBindingAdapter.setText(this.labelText, stringFormatDataCount);
        }
    }
    // bit 0: data changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
