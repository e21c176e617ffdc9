/*
 * Binds a square button layout to a SquareButtonUiModel. setModel stores the model, sets a dirty
 * bit and requests a rebind; executeBindings then reads the background colour, icon drawable,
 * foreground colour and label from the model using the root view's context and writes them into
 * the views. A click on the card goes through a numbered OnClickListener back to
 * _internalCallbackOnClick, which calls the model's onClick. Pending work is held as bits in
 * mDirtyFlags, which is read and changed under a lock on the binding.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import unnamed.BR;
import unnamed.SquareButtonUiModel;

public class LayoutSquareButtonBindingImpl extends LayoutSquareButtonBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final CardView mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;

    public LayoutSquareButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the inflated tree: slot 0 is the root, 1 the
        // card, 2 the icon and 3 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutSquareButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // The callback is created before invalidateAll, so the first bind has a listener to attach
        // to the card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone forces a full bind: the model section tests 0x3 and the listener
                // section tests 0x2, so both run.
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
        // Any id other than BR.model returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((SquareButtonUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable SquareButtonUiModel Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 re-reads the model and rewrites every view value, even for a null model, but
            // does not reattach the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setModel during this pass sets new bits
        // and schedules another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SquareButtonUiModel model = this.model;
        // With a null model these defaults are bound: no icon background, colour 0 (transparent)
        // for the root background and the label, and null text.
        int modelTextColor = 0;
        Drawable modelBackground = null;
        int modelBackgroundColor = 0;
        String modelText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.backgroundColor
                    modelBackgroundColor = model.backgroundColor(getRoot().getContext());
                    // read model.background
                    modelBackground = model.icon(getRoot().getContext());
                    // read model.textColor
                    modelTextColor = model.foregroundColor(getRoot().getContext());
                    // read model.text
                    modelText = model.label(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.icon, modelBackground);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(modelBackgroundColor));
            TextViewBindingAdapter.setText(this.label, modelText);
            this.label.setTextColor(modelTextColor);
            // setBackgroundTintList exists only from API 21, so on older builds the icon is not
            // tinted. On newer builds the text colour also tints the icon: 0xFFFFFFFF gives a
            // white label and a white icon.
            if (getBuildSdkInt() >= 21) {
                this.icon.setBackgroundTintList(Converters.convertColorToColorStateList(modelTextColor));
            }
        }
        // mCallback3 never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback3);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // model
        SquareButtonUiModel model = this.model;

        boolean modelIsNull = false;
        // model != null
        modelIsNull = (model) != (null);
        // A click with no model set does nothing.
        if (modelIsNull) {

            model.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
