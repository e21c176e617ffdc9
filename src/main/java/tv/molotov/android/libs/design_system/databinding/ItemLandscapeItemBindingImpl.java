/*
 * Binds a LandscapeItem onto the item_landscape views. setItem and invalidateAll each set a dirty
 * bit under the object's lock and request a rebind. executeBindings later takes and clears the
 * bits, reads the item's url, labels and actions, and pushes them onto the picture, both texts and
 * the root. Either bit leads to the same full rebind, so nothing is updated partially.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.LandscapeItem;
import unnamed.DesignSystemBindingAdapters;

/**
 * Binding of item_landscape for the built LandscapeItem (ItemLandscapeBindingImpl is another
 * version's, on an item with overlays, logo and background url): the picture from posterUrl, the two
 * labels built with the root's context, the click and long click on the root. The list adapter sets
 * the item as BR.uim.
 */
public class ItemLandscapeItemBindingImpl extends ItemLandscapeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;

    public ItemLandscapeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 4-slot array: the root at 0, the picture at
        // 1, the title at 2 and the subtitle at 3. There are no includes and no extra ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemLandscapeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared once it is mapped, and setRootTag then ties the root
        // view to this binding.
        this.mboundView0.setTag(null);
        this.posterImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Sets the flags to the full-rebind bit, so the first pass binds every view even before
        // any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending bit 0 is dropped. That costs nothing,
                // because bit 1 alone triggers the same full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that the setters and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.uim maps to the item. Any other id returns false, which tells the caller the
        // variable was not used.
        if (BR.uim == variableId) {
            setItem((LandscapeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable LandscapeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uim);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is nothing
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock. A setItem arriving during
            // the pass therefore sets a fresh bit and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LandscapeItem item = mItem;
        String itemPosterUrl = null;
        String itemFirstLabel = null;
        String itemSecondLabel = null;
        Function0<Unit> itemOnClickAction = null;
        Function0<Unit> itemOnLongClickAction = null;

        // A null item clears the picture, the labels and both clicks.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // The labels are functions of Context. They are evaluated here with the root's
                    // context, so the text is resolved at bind time.
                    Context context = getRoot().getContext();
                    itemPosterUrl = item.getPosterUrl();
                    Function1<Context, String> firstLabel = item.getFirstLabel();
                    itemFirstLabel = firstLabel.invoke(context);
                    Function1<Context, String> secondLabel = item.getSecondLabel();
                    itemSecondLabel = secondLabel.invoke(context);
                    itemOnClickAction = item.getOnClickAction();
                    itemOnLongClickAction = item.getOnLongClickAction();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setItem the flags are 0x1, and 0x1 & 0x3 is 1. So the picture, both
            // texts and both click bindings are all reapplied, not only what changed.
            ImageLoadingBindings.loadImage(this.posterImage, itemPosterUrl, false, null, null, 0.0F, null);
            TextViewBindingAdapter.setText(this.titleText, itemFirstLabel);
            TextViewBindingAdapter.setText(this.subtitleText, itemSecondLabel);
            DesignSystemBindingAdapters.bindClick(this.mboundView0, itemOnClickAction);
            DesignSystemBindingAdapters.bindLongClick(this.mboundView0, itemOnLongClickAction);
        }
    }
    // bit 0: item changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
