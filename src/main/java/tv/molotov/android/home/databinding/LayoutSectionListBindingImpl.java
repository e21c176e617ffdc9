/*
 * Applies a SectionAdapterResult and a SwipeRefreshLayout to one RecyclerView through
 * CarouselBindingAdapters. The two setters store their value, set bit 0x1 or 0x2 and request a
 * rebind; executeBindings then flattens the model's items with the root context and hands them
 * over with the model's adapter, while bit 0x4 from invalidateAll covers the one-time setting. No
 * observable fields are tracked, so new values arrive only through the setters.
 */
package tv.molotov.android.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import unnamed.BR;
import unnamed.ContentListAdapter;
import unnamed.SectionAdapterResult;
import unnamed.SectionItemFlattener;

public class LayoutSectionListBindingImpl extends LayoutSectionListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutSectionListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the RecyclerView is the root view itself, so there are no includes or id
        // lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutSectionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone reaches every branch below: 0x4 & 0x6, 0x4 & 0x4 and 0x4 & 0x5 are all
                // nonzero.
                mDirtyFlags = 0x4L;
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
        // Accepts this layout's two variables; any other id returns false.
        if (BR.swipeRefresh == variableId) {
            setSwipeRefresh((SwipeRefreshLayout) variable);
        }
        else if (BR.sectionModel == variableId) {
            setSectionModel((SectionAdapterResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwipeRefresh(@Nullable SwipeRefreshLayout SwipeRefresh) {
        this.mSwipeRefresh = SwipeRefresh;
        synchronized(this) {
            // 0x1 reaches only the 0x5 branch, so a new refresh layout is linked without
            // reflattening the items.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.swipeRefresh);
        super.requestRebind();
    }
    @Override
    public void setSectionModel(@Nullable SectionAdapterResult SectionModel) {
        this.mSectionModel = SectionModel;
        synchronized(this) {
            // 0x2 reaches only the 0x6 branches: the model is reread and items reflattened, while
            // the scroll-direction setting is left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sectionModel);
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
            // Copied and cleared under the lock so a change made during the pass sets new bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SwipeRefreshLayout swipeRefresh = mSwipeRefresh;
        SectionAdapterResult sectionModel = mSectionModel;
        ContentListAdapter sectionModelAdapter = null;
        SectionItemFlattener sectionModelFlattener = null;
        List flattenedItems = null;

        if ((dirtyFlags & 0x6L) != 0) {


            // A null model leaves adapter, flattener and items null, and those nulls are passed on
            // to bindListItems.
            if (sectionModel != null) {
                // read sectionModel.adapter
                sectionModelAdapter = sectionModel.getAdapter();
            }

            if (sectionModel != null) {
                // read sectionModel.flattener
                sectionModelFlattener = sectionModel.getFlattener();
            }

            // flatten runs on every pass with a model change, using the root's context; its result
            // is not kept between passes.
            if (sectionModelFlattener != null) {
                // read sectionModel.flattener.flatten(getRoot().getContext())
                flattenedItems = sectionModelFlattener.flatten(getRoot().getContext());
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Applied only on a pass that carries 0x4, which invalidateAll sets.
            CarouselBindingAdapters.bindEnforceSingleScrollDirection(this.recyclerView, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passes the current mSwipeRefresh, which is null if never set.
            CarouselBindingAdapters.bindSwipeRefreshEnabled(this.recyclerView, swipeRefresh);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The last argument is always null here.
            CarouselBindingAdapters.bindListItems(this.recyclerView, flattenedItems, sectionModelAdapter, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): swipeRefresh
        flag 1 (0x2L): sectionModel
        flag 2 (0x4L): null
    flag mapping end*/
}
