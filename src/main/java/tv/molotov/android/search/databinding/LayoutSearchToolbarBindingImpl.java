/*
 * Binds the search toolbar: the state model provides the search callback, the in-progress callback
 * and the in-progress flag. These are handed to the search input wiring and to the clear button's
 * visibility. setState marks bit 0 and requests a rebind. executeBindings reads the flags once
 * under the lock and redoes both steps when either bit is set.
 */
package tv.molotov.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BR;
import kotlin.jvm.functions.Function1;
import unnamed.SearchBindingKt;
import unnamed.SearchToolbarUiModel;
import kotlin.Unit;
import unnamed.ViewVisibilityBindings;

public class LayoutSearchToolbarBindingImpl extends LayoutSearchToolbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutSearchToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views: the root layout at index 0, the input at 1 and the clear button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSearchToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        this.searchInput.setTag(null);
        this.clearButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, which the single 0x3 mask covers, so the first pass binds
                // everything.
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
        // Only the model id sets the state; any other id returns false.
        if (BR.model == variableId) {
            setState((SearchToolbarUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable SearchToolbarUiModel State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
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
            // Copying and clearing under the lock means a setState during the update sets a fresh
            // bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchToolbarUiModel state = mState;
        Function1<java.lang.String, Unit> stateOnSearch = null;
        boolean stateIsSearchInProgress = false;
        Function1<java.lang.Boolean, Unit> stateOnSearchInProgress = null;

        // Either bit refreshes all three values. Example: with a null state, bindSearch receives
        // two null callbacks and the clear button gets false for its visibility.
        if ((dirtyFlags & 0x3L) != 0) {
                if (state != null) {
                    stateOnSearch = state.getOnSearch();
                    stateIsSearchInProgress = state.isSearchInProgress();
                    stateOnSearchInProgress = state.getOnSearchInProgress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            SearchBindingKt.bindSearch(this.searchInput, stateOnSearch, stateOnSearchInProgress, this.clearButton);
            ViewVisibilityBindings.setVisibleOrInvisible(this.clearButton, stateIsSearchInProgress);
        }
    }
    // bit 0: state changed, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
