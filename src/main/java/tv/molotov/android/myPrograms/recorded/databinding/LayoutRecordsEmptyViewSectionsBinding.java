/*
 * Declares the list and spacer views and the bindable section model for an empty state shown as
 * sections in a RecyclerView, and leaves setViewModel to a concrete subclass. The static bind
 * methods attach such a binding to an already inflated view of the sections layout, and the
 * one-argument form uses the default component.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.EmptyViewWithSectionUiModel;
import unnamed.R;

public abstract class LayoutRecordsEmptyViewSectionsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View spacerView;
    @Bindable
    protected EmptyViewWithSectionUiModel mViewModel;

    public abstract void setViewModel(@Nullable EmptyViewWithSectionUiModel item);

    /**
     * Parameters come in the order spacer then list, matching slots 2 and 1 in the subclass.
     */
    protected LayoutRecordsEmptyViewSectionsBinding(Object _bindingComponent, View _root, int _localFieldCount, View spacerView2, RecyclerView recyclerView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacerView = spacerView2;
        this.recyclerView = recyclerView2;
    }

    @Deprecated
    public static LayoutRecordsEmptyViewSectionsBinding bindDeprecated(@NonNull View view, @Nullable Object component) {
        return (LayoutRecordsEmptyViewSectionsBinding) bind(component, view, R.layout.layout_records_empty_view_sections);
    }

    public static LayoutRecordsEmptyViewSectionsBinding bind(@NonNull View view) {
        return bindDeprecated(view, DataBindingUtil.getDefaultComponent());
    }
}
