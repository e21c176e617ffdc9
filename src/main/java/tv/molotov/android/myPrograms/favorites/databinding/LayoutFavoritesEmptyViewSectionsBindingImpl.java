/*
 * Drives the sections RecyclerView of the favorites empty view from an
 * EmptyViewWithSectionUiModel, which supplies the adapter, the items, the layout manager type and
 * the item decorations. setData sets bit 0 and invalidateAll sets bit 1. executeBindings clears
 * the flags under the lock and hands all four values to the carousel binding adapters, decorations
 * first. A null model passes null for all four.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.designSystem.carousel.CarouselBindingAdapters;
import tv.molotov.designSystem.carousel.LayoutManagerType;

import unnamed.BR;
import unnamed.ContentListAdapter;
import unnamed.EmptyViewWithSectionUiModel;
import unnamed.R;
import unnamed.SectionItem;

public class LayoutFavoritesEmptyViewSectionsBindingImpl extends LayoutFavoritesEmptyViewSectionsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Unlike the other views, the spacer is found by its view id instead of a binding tag, so
     * mapBindings needs this id-to-slot map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Pending-change bits, guarded by this. They are reset to 2 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        // the spacer view is bound by id at index 2
        sViewsWithIds.put(R.id.spacer, 2);
    }

    public LayoutFavoritesEmptyViewSectionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0, sectionsList 1, spacer 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutFavoritesEmptyViewSectionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[2], (RecyclerView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only views found by binding tag have their tag cleared. The spacer, found by id, is left
        // alone.
        this.rootLayout.setTag(null);
        this.sectionsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a setData made during this pass from being lost.
            mDirtyFlags = 0;
        }
        EmptyViewWithSectionUiModel data = this.data;
        // bit 0: data variable changed, bit 1: full invalidation
        long dirtyFlagsAndData = dirtyFlags & 3;
        ContentListAdapter sectionsListAdapterObject = null;
        LayoutManagerType sectionsListLayoutManagerType = null;
        List<RecyclerView.ItemDecoration> sectionsListItemDecorations = null;
        List<SectionItem> sectionsListItems = null;
        // Both conditions must hold before any value is read. Without a change or without a model,
        // all four inputs stay null.
        if (dirtyFlagsAndData != 0 && data != null) {
            sectionsListAdapterObject = data.getAdapter();
            sectionsListItems = data.getItems();
            sectionsListLayoutManagerType = data.getLayoutManagerType();
            sectionsListItemDecorations = data.getItemDecorations();
        }
        if ((dirtyFlags & 3) != 0) {
            // Decorations are applied first, then the items together with the adapter and layout
            // manager type in one call.
            CarouselBindingAdapters.bindItemDecorations(this.sectionsList, sectionsListItemDecorations);
            CarouselBindingAdapters.bindListItems(this.sectionsList, sectionsListItems, sectionsListAdapterObject, sectionsListLayoutManagerType);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    /**
     * Assigns instead of ORing, since bit 1 alone already rebinds the list.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Local field count 0, so no observable field is ever tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only BR.data is handled; other ids return false. A wrong-typed value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((EmptyViewWithSectionUiModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable EmptyViewWithSectionUiModel data) {
        this.data = data;
        synchronized (this) {
            // ORed so that a pending full invalidation survives.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
}
