/*
 * Binds a gauge model to a card layout that holds a progress bar and two text views. Setting the
 * model or calling invalidateAll sets a bit in mDirtyFlags and schedules a rebind. executeBindings
 * later takes and clears those bits under the lock, then pushes the model's progress, value and
 * label into the views. Bit 0x1 marks a new model and bit 0x2 a full refresh, and either bit
 * causes the same complete update.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BR;
import unnamed.GaugeUiModel;

public class ItemGaugeBindingImpl extends ItemGaugeBinding {

    /**
     * Null because the layout includes no other layouts and needs no id-to-index lookups, so every
     * bound view is found by its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    // long field to pendingDirtyFlags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree and fills a 4-slot array by binding index: 0 is the card, 1
     * the label, 2 the value text and 3 the progress bar.
     */
    public ItemGaugeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGaugeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives null for its first view slot, and this layout's root card is kept
        // privately in mboundView0 instead.
        super(bindingComponent, root, 0
            , null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing each tag removes the binding marker that mapBindings used to find the view,
        // which leaves the tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.valueView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // Queues the first bind so the views are filled even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1, but nothing is lost because
                // 0x2 triggers the same full update.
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
        // Any other id returns false and changes nothing; a value of another type for BR.model
        // throws ClassCastException on the cast.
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
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so a field change
        // never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setGauge that arrives during the
            // bind sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String gaugeValue = null;
        int gaugeProgress = 0;
        java.lang.String gaugeLabel = null;
        GaugeUiModel gauge = this.mGauge;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the views get progress 0 and null texts, which clears whatever
                // a previous model showed.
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
