/*
 * Declares the search toolbar binding. It has public fields for the search input and its clear
 * button, plus a toolbar UI model held for subclasses, which implement setState. bind obtains a
 * concrete instance for an already-inflated view using the default component.
 */
package tv.molotov.android.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.SearchToolbarUiModel;

public abstract class LayoutSearchToolbarBinding extends ViewDataBinding {

    @Bindable
    protected SearchToolbarUiModel mState;

    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageButton clearButton;

    protected LayoutSearchToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText searchInput
        , ImageButton clearButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.clearButton = clearButton;
    }

    /**
     * Null is accepted; executeBindings then passes null callbacks and a false in-progress flag.
     */
    public abstract void setState(@Nullable SearchToolbarUiModel State);

    public static LayoutSearchToolbarBinding bind(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSearchToolbarBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutSearchToolbarBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_search_toolbar);
    }
}
