/*
 * Abstract data binding for the fragment_record_section layout that exposes its views as non-null
 * final fields. The static factories inflate the layout or bind an existing view, using the
 * default DataBindingComponent when no component is given. A concrete subclass supplies the views
 * to the protected constructor, whose parameter names differ from the field names they fill.
 */
package tv.molotov.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.component.PlaceholderLayout;
import tv.molotov.android.component.mobile.adapter.view.StorageView;

import unnamed.Layouts;

public abstract class FragmentRecordSectionBinding extends ViewDataBinding {
    
    
    @NonNull
    public final MaterialButton button;
    
    @NonNull
    public final StorageView storageView;
    
    @NonNull
    public final PlaceholderLayout placeholder;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    
    @NonNull
    public final Toolbar toolbar;
    
    /**
     * Filled from the swipeRefreshLayout constructor argument.
     */
    @NonNull
    public final FrameLayout container;
    
    /**
     * Filled from the recTabLayout constructor argument.
     */
    @NonNull
    public final FrameLayout frameLayout;
    
    /**
     * Stores each argument: recTabLayout becomes frameLayout, btnExpiringAll becomes button,
     * layoutStorage becomes storageView and swipeRefreshLayout becomes container.
     */
    protected FragmentRecordSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout recTabLayout, MaterialButton btnExpiringAll, StorageView layoutStorage, PlaceholderLayout placeholder, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar,
                                           FrameLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = recTabLayout;
        this.button = btnExpiringAll;
        this.storageView = layoutStorage;
        this.placeholder = placeholder;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.container = swipeRefreshLayout;
    }
    
    @Deprecated
    public static FragmentRecordSectionBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Binds the view against the fragment_record_section layout id; the generic result needs
        // no cast.
        return bind(component, view, Layouts.fragment_record_section);
    }
    
    @NonNull
    public static FragmentRecordSectionBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, component);
    }
    
    public static FragmentRecordSectionBinding bind(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return bindWithComponent(view, component);
    }
    
    @Deprecated
    @NonNull
    public static FragmentRecordSectionBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving the caller to add the root view.
        return ViewDataBinding.inflateInternal(inflater, Layouts.fragment_record_section, null, false, component);
    }
    
}
