/*
 * Binds a section model's adapter, items, layout manager type and item decorations to a
 * RecyclerView. setViewModel stores the model and sets bit 0, and invalidateAll, called from the
 * constructor, sets bit 1. executeBindings snapshots and clears the flags under the instance lock
 * and, if either bit was set, hands the values to the carousel binding adapters. The spacer view
 * is only located and is never bound.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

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

public class LayoutRecordsEmptyViewSectionsBindingImpl extends LayoutRecordsEmptyViewSectionsBinding {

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
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The spacer has an id but no binding expression, so it is found by id and placed in slot
        // 2; the list sits in slot 1 and the root in slot 0.
        sparseIntArray.put(R.id.spacerView, 2);
    }

    public LayoutRecordsEmptyViewSectionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots and uses the id map above to find the spacer.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable EmptyViewWithSectionUiModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending bit 1, and the lock matches the read-and-clear in
            // executeBindings.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LayoutManagerType layoutManagerType;
        List<SectionItem> items;
        // A setViewModel racing this pass is either seen in this snapshot or leaves bit 0 for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EmptyViewWithSectionUiModel viewModel = this.mViewModel;
        ContentListAdapter adapter = null;
        List<RecyclerView.ItemDecoration> itemDecorations = null;
        // With a null model, the adapter, items, layout manager type and decorations all stay null
        // and are still passed to the adapters, so the list is rebound with nulls rather than
        // skipped.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                adapter = viewModel.getAdapter();
                items = viewModel.getItems();
                layoutManagerType = viewModel.getLayoutManagerType();
                itemDecorations = viewModel.getItemDecorations();
            } else {
                items = null;
                layoutManagerType = null;
            }
        } else {
            items = null;
            layoutManagerType = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // Decorations are bound before items on every pass in which any flag was set.
            CarouselBindingAdapters.bindItemDecorations(this.recyclerView, itemDecorations);
            CarouselBindingAdapters.bindListItems(this.recyclerView, items, adapter, layoutManagerType);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, because the flags start at -1 and the
            // constructor then sets them to 2.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 1 alone is enough, since it passes the (dirtyFlags & 3) test just as a
            // model change does.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false; a value of another type for this id fails the cast.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((EmptyViewWithSectionUiModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and no change can be reported.
        return false;
    }

    private LayoutRecordsEmptyViewSectionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[2], (RecyclerView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only views found through binding tags have their tags cleared; the spacer was found by
        // id and keeps its tag.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Triggers the first full bind, which runs even when no model has been set.
        invalidateAll();
    }
}
