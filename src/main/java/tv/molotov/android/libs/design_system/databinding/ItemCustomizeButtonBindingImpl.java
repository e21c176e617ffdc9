/*
 * Concrete binding for the customize-button layout that pushes the button model into the views and
 * routes icon clicks back to that model. Setting the model sets dirty bit 1 and requests a rebind,
 * while invalidateAll sets bit 2. executeBindings later clears the flags and does only the work
 * those bits ask for. The label text follows the model's label, while the icon's click listener is
 * attached only on a full pass. Clicks come back through _internalCallbackOnClick, which reads the
 * model current at click time and runs its onClick function when both are present.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.Unit;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.CustomizeButtonUiModel;
import unnamed.DesignSystemBindingIds;

public class ItemCustomizeButtonBindingImpl extends ItemCustomizeButtonBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending work bits, where 1 means the model changed and 2 means a full rebind; every read and
     * write synchronizes on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback18;

    public ItemCustomizeButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views out of the inflated root, which the private constructor casts by index:
        // 0 is the root layout, 1 the icon and 2 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, ItemCustomizeButtonBindingImpl.sIncludes, ItemCustomizeButtonBindingImpl.sViewsWithIds));
    }

    private ItemCustomizeButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((ImageView)bindings[1]), ((TextView)bindings[2]));
        // Marks everything dirty until invalidateAll narrows the flags to bit 2 and schedules the
        // first rebind.
        this.mDirtyFlags = -1L;
        this.icon.setTag(null);
        this.mboundView0 = ((ConstraintLayout)bindings[0]);
        this.mboundView0.setTag(null);
        this.label.setTag(null);
        this.setRootTag(root);
        this.mCallback18 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void setButtonUiModel(@Nullable CustomizeButtonUiModel buttonUiModel) {
        this.buttonUiModel = buttonUiModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(DesignSystemBindingIds.buttonUiModel);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so a model set during
            // binding sets fresh bits and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String labelText = null;
        CustomizeButtonUiModel buttonUiModel = this.buttonUiModel;
        // Mask 3 covers both a model change and a full rebind. For example, after setButtonUiModel
        // the flags are 1, so only the label is refreshed and the icon's listener is left as it
        // is.
        if ((dirtyFlags & 3L) != 0L) {
            if (buttonUiModel != null) {
                labelText = buttonUiModel.getLabel();
            }
        }

        if ((dirtyFlags & 2L) != 0L) {
            this.icon.setOnClickListener(this.mCallback18);
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.label, labelText);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    /**
     * No observable fields are tracked, so field-change notices never cause a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        CustomizeButtonUiModel buttonUiModel = this.buttonUiModel;
        int canInvoke = 1;
        // A null model, or a model whose onClick is null, turns the click into a no-op.
        int hasModel = buttonUiModel != null ? canInvoke : 0;
        if (hasModel != 0) {
            Function0<Unit> clickListener = buttonUiModel.getOnClick();
            if (clickListener == null) {
                canInvoke = 0;
            }

            if (canInvoke != 0) {
                clickListener.invoke();
            }
        }
    }

    /**
     * Accepts only the buttonUiModel id and returns false for any other id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if(DesignSystemBindingIds.buttonUiModel == variableId) {
            this.setButtonUiModel(((CustomizeButtonUiModel)variable));
            return true;
        }

        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
