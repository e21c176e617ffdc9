package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.BR;
import unnamed.R;
import unnamed.ViewMoreUiModel;
import unnamed.ViewVisibilityBindings;

/**
 * Binds a ViewMoreUiModel onto a root ConstraintLayout holding an action text: the model's
 * view-more label.
 */
public class LayoutPosterOverlaysViewMoreBindingImpl extends LayoutPosterOverlaysViewMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndices;
    static {
        viewIndices = new SparseIntArray();
        // The title view has no binding expression, so it is found by id and placed at slot 2.
        // Slot 0 is the root and slot 1 is the action view.
        viewIndices.put(R.id.titleView, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // bit 0: item changed, bit 1: full rebind
    private long dirtyFlags = -1;

    /**
     * Default Constructor
     *
     * @param bindingComponent The binding component used.
     * @param view             The root View for which to generate a binding.
     */
    public LayoutPosterOverlaysViewMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots are mapped: the root, the action view and the title view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includedLayouts, viewIndices));
    }

    /**
     * Private Constructor for super able to bring the views
     *
     * @param bindingComponent The binding component used.
     * @param view             The root View for which to generate a binding.
     * @param bindings         The views.
     */
    private LayoutPosterOverlaysViewMoreBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionView.setTag(null);
        setRootTag(view);
        // Forces a first full bind, so the views show the null-item state (no text, root gone)
        // until setItem is called.
        invalidateAll();
    }

    /**
     * Set new property
     *
     * @param viewMoreUiModel {@link ViewMoreUiModel}
     */
    @Override
    public void setItem(@Nullable ViewMoreUiModel viewMoreUiModel) {
        this.mItem = viewMoreUiModel;
        synchronized (this) {
            // Bit 0 marks the item as changed. The views are only updated when the scheduled
            // rebind runs.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.variable);
        super.requestRebind();
    }
    /**
     * Executes binding.
     */
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setItem that lands during this pass then
        // sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CharSequence actionViewCharSequence = null;
        ViewMoreUiModel item = this.mItem;
        boolean itemVisible = false;

        // Mask 3 covers both the item bit and the full-rebind bit, so either one recomputes every
        // value.
        if ((dirtyFlags & 3) != 0) {
            // The action text is the view-more label (its formatter); a null item shows nothing.
            if(item != null) {
                actionViewCharSequence = item.getFormatterUiModel().toSpannableString(getRoot().getContext());
                itemVisible = true;
            }
        }

        if ((dirtyFlags & 3) != 0) {
            // A null item leaves itemVisible false, so the whole root is set gone.
            ViewVisibilityBindings.setVisibleOrGone(this.rootLayout, itemVisible);
            TextViewBindingAdapter.setText(this.actionView, actionViewCharSequence);

        }
    }
    /**
     * Checks whether any binding is still pending.
     * @return true if there are pending bindings
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidate the binding
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Handles a change of an observed field; this layout observes none.
     * @param localFieldId
     * @param object
     * @param fieldId
     * @return true if a rebind is needed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets a layout variable by its id.
     * @param variableId
     * @param variable
     * @return true if the variable is used by this binding
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.variable == variableId) {
            setItem((ViewMoreUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
