/*
 * Binds the search result screen: the loading flag switches between the progress bar and the
 * result list. The result state supplies the list's sections and adapter, and an included ad
 * sticky layout is bound as a child. Setters record a dirty bit and request a rebind;
 * executeBindings then updates only the views whose bits are set. Every pass ends by running the
 * child's bindings, and invalidation, pending checks and the lifecycle owner are also passed to
 * the child.
 */
package tv.molotov.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import unnamed.BR;
import unnamed.CarouselSection;
import unnamed.R;
import unnamed.SectionListAdapter;
import unnamed.SectionsState;
import unnamed.ViewVisibilityBindings;

public class LayoutSearchResultBindingImpl extends LayoutSearchResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The five slots match the count given to mapBindings. The include inside view 1, the
        // CoordinatorLayout, places its binding in slot 4, which the constructor casts to
        // LayoutAdStickyBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_ad_sticky"},
            new int[] {4},
            new int[] {R.layout.layout_ad_sticky});
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final CoordinatorLayout mboundView1;

    public LayoutSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves id 0, which onFieldChange maps to the ad sticky
        // binding.
        super(bindingComponent, root, 1
            , (tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        setContainedBinding(this.adSticky);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progress.setTag(null);
        this.resultList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 is set, and both masks in executeBindings include it, so every view
                // is refreshed. The child is invalidated too because it keeps its own flags.
                mDirtyFlags = 0x8L;
        }
        adSticky.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, since executeBindings always runs the
        // child's bindings.
        if (adSticky.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setResult((SectionsState) variable);
        }
        else if (BR.loading == variableId) {
            // The loading flag arrives under the BR.loading id and is unboxed from Boolean.
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResult(@Nullable SectionsState Result) {
        this.mResult = Result;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        adSticky.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAdSticky((tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdSticky(tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding AdSticky, int fieldId) {
        // Only a whole-object change of the child sets bit 0. No view step tests that bit; it
        // keeps a pass pending so executeBindingsOn reaches the child.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionsState result = mResult;
        boolean loading = mLoading;
        List<CarouselSection> resultSections = null;
        SectionListAdapter resultAdapter = null;
        boolean loadingInverted = false;

        // 0xa combines the result bit (1) and the full-rebind bit (3). A null result leaves
        // sections and adapter null for bindListItems.
        if ((dirtyFlags & 0xaL) != 0) {
                if (result != null) {
                    resultAdapter = result.getAdapter();
                    resultSections = result.getSections();
                }
        }
        // 0xc combines loading (bit 2) and full rebind (bit 3). Example: setLoading(true) alone
        // leaves flags 0x4. 0x4 & 0xc is nonzero, so the progress bar shows and the list hides;
        // 0x4 & 0xa is zero, so the items are not rebound.
        if ((dirtyFlags & 0xcL) != 0) {
                loadingInverted = !loading;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewVisibilityBindings.setVisibleOrGone(this.progress, loading);
            ViewVisibilityBindings.setVisibleOrGone(this.resultList, loadingInverted);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            CarouselBindingAdapters.bindListItems(this.resultList, resultSections, resultAdapter, null);
        }
        // Runs after this binding's own views whichever bits were set.
        executeBindingsOn(adSticky);
    }
    // bit 0: ad sticky, bit 1: result, bit 2: loading, bit 3: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
