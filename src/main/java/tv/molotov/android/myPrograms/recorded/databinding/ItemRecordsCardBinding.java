/*
 * Declares the binding contract for a recordings card row: a bindable card item plus static
 * helpers that bind an existing view to the item_records_card layout id.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.RecordedLayoutIds;
import unnamed.RecordsUiModel;

public abstract class ItemRecordsCardBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected RecordsUiModel.Item.Card mItem;

    /**
     * No view slots are exposed; the implementing class keeps the included card binding privately.
     */
    protected ItemRecordsCardBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Deprecated
    public static ItemRecordsCardBinding bindWithComponent(@NonNull View root, @Nullable Object bindingComponent) {
        // Binds with the given component and casts the result to this type.
        return (ItemRecordsCardBinding)ViewDataBinding.bind(bindingComponent, root, RecordedLayoutIds.item_records_card);
    }
    public static ItemRecordsCardBinding bind(@NonNull View root) {
        // Uses the data binding default component.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }
}
