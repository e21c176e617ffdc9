/*
 * Concrete binding for the favorites filter layout. It fills the list from a
 * FavoritesFilterUiModel and sends clicks on the apply button back to that model. Setters and
 * invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings later reads and
 * clears those bits and pushes values into the views. The click listener is created once in the
 * constructor and reads the current model at click time.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.android.myPrograms.favorites.generated.callback.OnClickListener;
import tv.molotov.designSystem.carousel.CarouselBindingAdapters;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.FavoritesFilterAdapter;
import unnamed.FavoritesFilterUiModel;
import unnamed.ListItemUiModel;
import unnamed.R;
import kotlin.Unit;

public class FragmentFavoritesFilterBindingImpl extends FragmentFavoritesFilterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // filterContainer is placed in binding slot 3 by its id. The constructor reads slots 0 to
        // 3 from the four-entry array built by mapBindings.
        sViewsWithIds.put(R.id.filterContainer, 3);
    }
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentFavoritesFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFavoritesFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (FrameLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        // These three views have their binding tags cleared and the root tag is handled by
        // setRootTag. filterContainer, which was matched by id, keeps its tag.
        this.filterButton.setTag(null);
        this.filterRoot.setTag(null);
        this.filterList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets the listener flag. Because executeBindings also tests 0x3 for the list, the first
        // pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the listener flag and is set only here, so the click listener is
                // attached only after a full invalidation.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field starts with, means bindings are
            // still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // Only the filterVm id is accepted. Any other id returns false so the caller can tell it
        // was not handled.
        if (BR.filterVm == variableId) {
            setFilterVm((FavoritesFilterUiModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setFilterVm(@Nullable FavoritesFilterUiModel FilterVm) {
        this.mFilterVm = FilterVm;
        synchronized(this) {
            // Sets only bit 0x1, so the next pass rebinds the list but does not attach the click
            // listener again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filterVm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the super constructor was given a count of 0,
        // so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during binding
        // therefore sets fresh bits for the next pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<RecyclerView.ItemDecoration> filterVmItemDecorations = null;
        FavoritesFilterAdapter filterVmAdapter = null;
        List<ListItemUiModel> filterVmFilterItems = null;
        FavoritesFilterUiModel filterVm = mFilterVm;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the three values stay null and are still passed to the list
                // adapters below.
                if (filterVm != null) {
                    // read filterVm.itemDecorations(getRoot().getContext())
                    filterVmItemDecorations = filterVm.getItemDecorations(getRoot().getContext());
                    // read filterVm.adapter
                    filterVmAdapter = filterVm.getAdapter();
                    // read filterVm.filterItems
                    filterVmFilterItems = filterVm.getFilterItems();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.filterButton.setOnClickListener(mCallback1);
        }
        // Example: after only setFilterVm, dirtyFlags is 0x1. 0x1 & 0x3 is nonzero, so the list is
        // rebound, while 0x1 & 0x2 is 0, so the listener step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            CarouselBindingAdapters.bindItemDecorations(this.filterList, filterVmItemDecorations);
            CarouselBindingAdapters.bindListItems(this.filterList, filterVmFilterItems, filterVmAdapter, null);
        }
    }
    /**
     * sourceId is not read because mCallback1 is the only callback. The model is read when the
     * click happens, so a model set after binding is still used. Nothing runs if the model or its
     * onApplyButtonClick is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // filterVm
        FavoritesFilterUiModel filterVm = mFilterVm;
        // filterVm != null
        boolean filterVmJavaLangObjectNull = false;


        filterVmJavaLangObjectNull = (filterVm) != (null);
        if (filterVmJavaLangObjectNull) {


            // read filterVm.onApplyButtonClick
            Function0<Unit> filterVmOnApplyButtonClickInvoke = filterVm.getOnApplyButtonClick();
            if (filterVmOnApplyButtonClickInvoke != null) {
                // read filterVm.onApplyButtonClick.invoke()
                Unit actualInvoke = filterVmOnApplyButtonClickInvoke.invoke();
            }


        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterVm
        flag 1 (0x2L): null
    flag mapping end*/
}
