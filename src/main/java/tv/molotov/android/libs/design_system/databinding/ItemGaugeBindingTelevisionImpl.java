/*
 * Binds a gauge model to a layout whose root is a LinearLayout, exposed to the parent as
 * gaugeContainer, holding a progress bar and two text views. setGauge and invalidateAll record a
 * dirty bit (0x1 for a new model, 0x2 for a full refresh) and ask for a rebind. executeBindings
 * then snapshots and clears the bits under the lock and writes progress, value and label from the
 * model into the views in one step.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BR;
import unnamed.GaugeUiModel;

public class ItemGaugeBindingTelevisionImpl extends ItemGaugeBinding {

    /**
     * Both lookup tables are null: nothing is included, and every bound view carries a binding
     * tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    // long field to pendingDirtyFlags
    private long mDirtyFlags = -1L;

    public ItemGaugeBindingTelevisionImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4-slot array holds the root container at 0, the label at 1, the value text at 2 and
        // the progress bar at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGaugeBindingTelevisionImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the card layout, the root container is handed to the parent as its first view, so
        // gaugeContainer is set from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.gaugeContainer.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.valueView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // Schedules the initial bind, so an unset model still yields progress 0 and empty texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1; both bits pass the same 0x3 mask, so the full update
                // still happens.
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
        // Returns false for unknown ids so the caller can tell the variable was not accepted.
        if (BR.model == variableId) {
            setGauge((GaugeUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGauge(@Nullable GaugeUiModel Gauge) {
        this.mGauge = Gauge;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that the model property changed, before
        // the rebind runs.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the model is held as a plain value, not an observable field.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and resetting them in one locked step lets setters running during
            // the bind queue a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String gaugeValue = null;
        int gaugeProgress = 0;
        java.lang.String gaugeLabel = null;
        GaugeUiModel gauge = this.mGauge;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null model: all three outputs keep their defaults (0, null, null).
                if (gauge != null) {
                    // read gauge.value
                    gaugeValue = gauge.getValue();
                    // read gauge.progress
                    gaugeProgress = gauge.getProgress();
                    // read gauge.label
                    gaugeLabel = gauge.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView3.setProgress(gaugeProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, gaugeValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, gaugeLabel);
        }
    }
}
