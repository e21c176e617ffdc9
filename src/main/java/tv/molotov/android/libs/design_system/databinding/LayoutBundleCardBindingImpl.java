/*
 * Binds a bundle card layout to two inputs, a boolean selection flag and a CardBundleUiModel, and
 * copies their values into the card and its text views. Each setter records its own bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * instance lock, and updates only the views that depend on the inputs that changed. The card's
 * click listener is attached on the full-invalidation bit. A click goes to
 * _internalCallbackOnClick, which runs the current item's onClick function if the item and the
 * function are both non-null.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.BundleCardBindings;
import unnamed.CardBundleUiModel;
import kotlin.Unit;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class LayoutBundleCardBindingImpl extends LayoutBundleCardBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included, so mapBindings gets null for the included-layouts table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds the views that have an id but no bound expression, so mapBindings still places
        // them in the bindings array.
        sViewsWithIds = new SparseIntArray();
        // Puts bundleTextContainer at slot 5, which is the ConstraintLayout the private
        // constructor reads from bindings[5].
        sViewsWithIds.put(R.id.bundleTextContainer, 5);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutBundleCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 6 covers indices 0 through 5, the indices the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutBundleCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange never has
        // anything to react to.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to find each bound view; setRootTag then links the root
        // view to this binding.
        this.bundleCard.setTag(null);
        this.mboundView2.setTag(null);
        this.popularBundleHeader.setTag(null);
        this.priceTextView.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings pass attaches the click listener
        // and binds flag and item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, and that is enough because both masks in executeBindings
                // contain it. For example, 0x4 & 0x5 and 0x4 & 0x6 are both nonzero, so the
                // selection, all texts, the header and the listener are all rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.flag or BR.item. The cast to boolean unboxes the value, so the
        // flag variable must be a non-null Boolean.
        if (BR.flag == variableId) {
            setFlag((boolean) variable);
        }
        else if (BR.item == variableId) {
            setItem((CardBundleUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlag(boolean Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            // Bit 0x1 marks the flag as changed. notifyPropertyChanged tells observers, and
            // requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.flag);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable CardBundleUiModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 marks the item as changed, so only the item-dependent views are rewritten on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable local fields, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits together under the lock means a setter that runs during
        // this pass sets fresh bits and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean flag = mFlag;
        CardBundleUiModel item = mItem;

        boolean popularHeaderModel = false;
        java.lang.String priceAdhoc = null;
        java.lang.String linearScheduleItemUiModelCategory = null;
        java.lang.String linearScheduleItemUiModelTitle = null;

        // Example: after setFlag alone, dirtyFlags is 0x1, so this mask gives 0x1 and the item
        // mask gives 0. Only the card's selected state is rebound.
        long jFlagDirtyFlags = dirtyFlags & 0x5L;
        long jItemDirtyFlags = dirtyFlags & 0x6L;
        if (jItemDirtyFlags != 0) {
            // With a null item the texts stay null and popular stays false, so the header gets
            // false from setVisibleOrGone.
            if (item != null) {
                priceAdhoc = item.getPrice();
                linearScheduleItemUiModelCategory = item.getCategory();
                popularHeaderModel = item.isPopular();
                linearScheduleItemUiModelTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on full invalidation. The listener reads mItem when clicked, so a new
            // item needs no new listener.
            this.bundleCard.setOnClickListener(mCallback1);
        }
        if (jFlagDirtyFlags != 0) {

            com.google.android.material.card.MaterialCardView viewSelected = this.bundleCard;
            boolean flagBundleCardSelected = flag;
            // The flag goes straight to bindBundleCardSelected, with the card as the target view.
            BundleCardBindings.bindBundleCardSelected(viewSelected, flagBundleCardSelected);
        }
        if (jItemDirtyFlags != 0) {

            // Price goes to mboundView2 and category goes to priceTextView. Null values are passed
            // on as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, priceAdhoc);
            ViewVisibilityBindings.setVisibleOrGone(this.popularBundleHeader, popularHeaderModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTextView, linearScheduleItemUiModelCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, linearScheduleItemUiModelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        CardBundleUiModel item = mItem;
        // item.onClick
        Function0<Unit> bundleClickCallback = null;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // sourceId is not checked, because this binding has only the one callback, with id 1. The
        // item is read at click time, so the latest item's handler runs. A null item or a null
        // onClick means the click does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            bundleClickCallback = item.getOnClick();

            boolean bundleClickCallbackJavaLangObjectNull = false;



            bundleClickCallbackJavaLangObjectNull = (bundleClickCallback) != (null);
            if (bundleClickCallbackJavaLangObjectNull) {


                bundleClickCallback.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flag
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
