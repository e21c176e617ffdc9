package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import unnamed.BR;
import unnamed.ProgressUiModel;
import unnamed.ViewVisibilityBindings;

/**
 * Binds a ProgressUiModel onto a single ProgressBar that is also the layout root.
 */
public class LayoutProgressBarBindingImpl extends LayoutProgressBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndices;
    static {
        viewIndices = null;
    }
    // views
    @NonNull
    private final ProgressBar progressBar;
    // bit 0: progress data changed, bit 1: full rebind
    private long dirtyFlags = -1;

    /**
     * Default Constructor
     *
     * @param bindingComponent The binding component used.
     * @param view             The root View for which to generate a binding.
     */
    public LayoutProgressBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Only one slot, the root ProgressBar, so no id-based view indices are needed.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, includedLayouts, viewIndices));
    }

    /**
     * Private Constructor for super able to bring the views
     *
     * @param bindingComponent The binding component used.
     * @param view             The root View for which to generate a binding.
     * @param bindings         The views.
     */
    private LayoutProgressBarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.progressBar = (ProgressBar) bindings[0];
        this.progressBar.setTag(null);
        setRootTag(view);
        // Forces a first full bind, so the bar starts at 0, gone and with a 0 tint until a model
        // is set.
        invalidateAll();
    }

    /**
     * Set new property
     *
     * @param progressUiModel {@link ProgressUiModel}
     */
    @Override
    public void setProgressData(@Nullable ProgressUiModel progressUiModel) {
        this.progressData = progressUiModel;
        synchronized (this) {
            // Bit 0 marks the model as changed. Bit 1 is reserved for invalidateAll.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProgressUiModel progressData = this.progressData;
        Integer itemValue = null;
        int progressColor = 0;
        boolean itemVisible = false;

        if ((dirtyFlags & 3) != 0) {
            if(progressData != null) {
                // The tint color needs a Context, which is taken from the root view on each pass.
                progressColor = progressData.getProgressColor(getRoot().getContext());
                itemValue = progressData.getProgress();
                itemVisible = progressData.isVisible();
            }
        }

        // A null model or a null progress value unboxes to 0, so the bar resets to empty.
        int itemValueUnboxed = safeUnbox(itemValue);

        if ((dirtyFlags & 3) != 0) {
            this.progressBar.setProgress(itemValueUnboxed);
            ViewVisibilityBindings.setVisibleOrGone(this.progressBar, itemVisible);

            // Progress tint lists exist only from API 21. On older builds the bar keeps its
            // default tint.
            if (getBuildSdkInt() >= 21) {
                // With a null model the color is 0, which is a fully transparent tint.
                this.progressBar.setProgressTintList(Converters.convertColorToColorStateList(progressColor));
            }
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
            setProgressData((ProgressUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
