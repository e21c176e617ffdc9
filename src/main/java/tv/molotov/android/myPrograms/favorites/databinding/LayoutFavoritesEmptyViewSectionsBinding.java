/*
 * Declares the sections variant of the favorites empty view: a RecyclerView of sections and a
 * spacer view, fed by a bindable EmptyViewWithSectionUiModel. Subclasses pass in the located views
 * and implement setData. The bind methods attach a binding to an inflated root of
 * layout_favorites_empty_view_sections.
 */
package tv.molotov.android.myPrograms.favorites.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.EmptyViewWithSectionUiModel;
import unnamed.R;

public abstract class LayoutFavoritesEmptyViewSectionsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView sectionsList;
    @NonNull
    public final View spacerView;

    @Bindable
    protected EmptyViewWithSectionUiModel data;

    /**
     * The views come already located. _localFieldCount is the number of observable fields the
     * subclass tracks.
     */
    protected LayoutFavoritesEmptyViewSectionsBinding(Object _bindingComponent, View _root, int _localFieldCount, View spacerView, RecyclerView sectionsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacerView = spacerView;
        this.sectionsList = sectionsList;
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static LayoutFavoritesEmptyViewSectionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutFavoritesEmptyViewSectionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutFavoritesEmptyViewSectionsBinding) bind(component, view, R.layout.layout_favorites_empty_view_sections);
    }

    /**
     * Null is allowed; the implementation below then passes nulls to the list adapters.
     */
    public abstract void setData(@Nullable EmptyViewWithSectionUiModel emptyViewWithSectionUiModel);
}
