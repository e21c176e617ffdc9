/*
 * Binds a favorites switch row to a ListItemUiModel.SwitchItemUiModel: the title shows the model's
 * label and the switch shows its checked state. The constructor creates two listeners once, and
 * the first full rebind attaches them. A click on the root runs the model's click action, and a
 * check change on the switch passes the new state to the model's check-changed action. setItem
 * sets the 0x1 bit and requests a rebind, and executeBindings consumes the flags under the same
 * lock on this.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.switchmaterial.SwitchMaterial;

import tv.molotov.android.myPrograms.favorites.generated.callback.OnCheckedChangeListener;
import tv.molotov.android.myPrograms.favorites.generated.callback.OnClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.BR;
import unnamed.ListItemUiModel;

/**
 * Implements both listener interfaces so that mCallback1 (source id 1) and mCallback2 (source id
 * 2) route back into this object.
 */
public class ItemElementFavoritesSwitchBindingImpl extends ItemElementFavoritesSwitchBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback2;

    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemElementFavoritesSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three mapped views: the root at index 0, the title text at 1 and the switch at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemElementFavoritesSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (SwitchMaterial) bindings[2]
            );
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.favoriteSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnCheckedChangeListener(this, 2);
        // The initial full rebind binds the label and checked state and attaches both listeners on
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies both the 0x3 check and the 0x2 check, so the next pass does
                // everything.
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
        // Only BR.item is handled; any other id returns false and is left unset.
        if (BR.item == variableId) {
            setItem((ListItemUiModel.SwitchItemUiModel) variable);

            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ListItemUiModel.SwitchItemUiModel Item) {
        this.item = Item;
        synchronized(this) {
            // OR-ing keeps any pending full-rebind bit; for example, 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together keeps a concurrent setItem's bit for the following
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItemUiModel.SwitchItemUiModel item = this.item;
        boolean itemChecked = false;
        String itemLabelGetRootContext = null;

        // A null item leaves the label null and the checked value false, and both are still
        // written to the views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.checked
                itemChecked = item.getChecked();
                // read item.getLabel(getRoot().getContext())
                itemLabelGetRootContext = item.getLabel(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemLabelGetRootContext);
            // On the first pass this runs before the 0x2 block installs mCallback2, so the initial
            // checked state does not reach the model's action.
            CompoundButtonBindingAdapter.setChecked(this.favoriteSwitch, itemChecked);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            // With null as the third argument, only mCallback2 is installed on the switch, and it
            // forwards each new checked value to the model.
            CompoundButtonBindingAdapter.setListeners(this.favoriteSwitch, mCallback2, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        ListItemUiModel.SwitchItemUiModel item = this.item;

        // callbackArg_1 is the new checked state and is boxed to Boolean for the Function1. If
        // there is no item or no action, the change is ignored.
        if (item != null) {
            // read item.onCheckChangedAction
            Function1<Boolean, Unit> itemOnCheckChangedAction = item.getOnCheckChangedAction();

            if (itemOnCheckChangedAction != null) {
                itemOnCheckChangedAction.invoke(callbackArg_1);
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ListItemUiModel item = this.item;

        // Same guards as the check handler: a click is dropped when there is no item or the item
        // has no click action.
        if (item != null) {
            // read item.onClickAction
            Function0<Unit> itemClickAction = item.getOnClickAction();

            if (itemClickAction != null) {
                itemClickAction.invoke();
            }
        }
    }

}
