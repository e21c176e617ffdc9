/*
 * Base type for the fragment_my_channel_filter binding. It holds the container, list, title and
 * divider views and a FilterUiModel that subclasses bind through setViewModel. Unlike the
 * my-channel base, every view field is non-null, and DataBinderMapperImpl maps this layout to
 * FragmentMyChannelFilterBindingImpl only for the default layout tag.
 */
package tv.molotov.android.mychannel.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.FilterUiModel;
import unnamed.LayoutIdConstants;

public abstract class FragmentMyChannelFilterBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View divider;

    @Bindable
    protected FilterUiModel mVm;

    protected FragmentMyChannelFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, RecyclerView recyclerView, TextView titleView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.divider = divider;
    }

    public abstract void setViewModel(@Nullable FilterUiModel vm);

    /**
     * The second argument goes to ViewDataBinding.bind as the binding component, not as a root
     * view; bind below passes the default component from DataBindingUtil.
     */
    @Deprecated
    public static FragmentMyChannelFilterBinding bindWithComponent(@NonNull View view, @Nullable Object root) {
        return (FragmentMyChannelFilterBinding) ViewDataBinding.bind(root, view, LayoutIdConstants.fragment_my_channel_filter);
    }

    public static FragmentMyChannelFilterBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
