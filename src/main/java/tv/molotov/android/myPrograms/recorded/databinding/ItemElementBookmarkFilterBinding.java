/*
 * Declares the binding contract for a filter-list row: a TextView slot and a bindable ListItem,
 * with static helpers that bind an existing view to the item_element_bookmark_filter layout.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.ListItem;
import unnamed.R;

public abstract class ItemElementBookmarkFilterBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ListItem mItem;

    // values
    @NonNull
    public final TextView textView;

    /**
     * Stores the text view slot that the implementing class pulls out of the mapped bindings.
     */
    protected ItemElementBookmarkFilterBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    @Deprecated
    public static ItemElementBookmarkFilterBinding bindWithComponent(@NonNull View root, @Nullable Object bindingComponent) {
        // Binds with the given component and casts the result to this type for the filter-row
        // layout id.
        return (ItemElementBookmarkFilterBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.item_element_bookmark_filter);
    }
    public static ItemElementBookmarkFilterBinding bind(@NonNull View root) {
        // Uses the data binding default component.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }
}
