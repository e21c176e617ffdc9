/*
 * Binds one filter-list row to a ListItem. The label text, text color, row background and a check
 * icon all follow the item's selected flag. Setting the item raises bit 0x1, while invalidateAll
 * raises bit 0x2, which also attaches the focus listener. Focus changes on the text view go to the
 * item's callback along with the item's position.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import tv.molotov.android.myPrograms.recorded.generated.callback.OnFocusChangeListener;

import unnamed.BR;
import unnamed.ListItem;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class ItemElementBookmarkFilterBindingImpl extends ItemElementBookmarkFilterBinding implements OnFocusChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * 0x1 means the item changed and 0x2 means a full rebind; guarded by this.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback1;

    public ItemElementBookmarkFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root, the inner linear layout, the text and the icon fill slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemElementBookmarkFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable local fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.textView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnFocusChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any id other than item.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((ListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ListItem Item) {
        this.mItem = Item;
        synchronized(this) {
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
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so a concurrent setItem sets a fresh bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ListItem item = mItem;
        boolean itemIsBookmarked = false;
        String text = null;
        long itemFlags = dirtyFlags & 0x3L;
        Drawable background;
        int textColor;
        boolean bookmarkIconVisible;
        if (itemFlags != 0L) {
            // With a null item, the selected flag stays false and the text stays null, so the row
            // shows the unselected look with no label.
            if (item != null) {
                itemIsBookmarked = item.isSelected();
                text = item.getModel().getLabel();
            }
            if (itemFlags != 0L) {
                dirtyFlags |= itemIsBookmarked ? 40L : 20L;
            }
            // Example: a selected item gets the selected background, the selected label color and
            // a visible icon; an unselected item gets the unselected background, the default color
            // and a hidden icon.
            background = AppCompatResources.getDrawable(mboundView1.getContext(), itemIsBookmarked ? R.drawable.filter_item_background_selected : R.drawable.filter_item_background_unselected);
            textColor = ViewDataBinding.getColorFromResource(textView, itemIsBookmarked ? R.color.filter_label_selected : R.color.filter_label_default);
            bookmarkIconVisible = itemIsBookmarked;
        } else {
            background = null;
            textColor = 0;
            bookmarkIconVisible = false;
        }

        // Text, color, background and icon are always written together, so a change in the
        // selected state cannot leave the parts out of step.
        if ((0x3L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textView, text);
            this.textView.setTextColor(textColor);
            ViewBindingAdapter.setBackground(this.mboundView1, background);
            ViewVisibilityBindings.setVisible(this.mboundView3, bookmarkIconVisible);
        }
        // Only a full rebind attaches the listener; later setItem calls reuse it, and the callback
        // reads the current item.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.textView.setOnFocusChangeListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        ListItem item = mItem;
        if (item != null) {
            // Nothing happens if there is no item or the item has no callback. Otherwise the
            // callback receives the view, the focus state and the item's position.
            Function3<View, Boolean, Integer, Unit> itemHasFocusListener = item.getOnCheckedChanged();
            if (itemHasFocusListener != null) {
                int itemIndex = item.getPosition();
                itemHasFocusListener.invoke(callbackArg_0, callbackArg_1, itemIndex);
            }
        }
    }
}
