/*
 * Declares the binding contract for the channel details screen. It holds the artwork image, the
 * included sticky-ad binding, the carousel list, the swipe-refresh container and the toolbar, plus
 * the view model those views read from. A concrete subclass supplies setViewModel and fills the
 * view fields through the protected constructor. Callers get an instance by binding an already
 * inflated view of the fragment_channel_details layout.
 */
package tv.molotov.android.channel.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.android.channel.presentation.ChannelDetailsViewModel;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;
import tv.molotov.designSystem.swipeRefresh.BetterSwipeRefreshLayout;

import unnamed.R;

public abstract class FragmentChannelDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView artwork;
    @NonNull
    public final LayoutAdStickyBinding adSticky;
    @NonNull
    public final RecyclerView carousel;
    @NonNull
    public final BetterSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Stays null until setViewModel stores a value; getViewModel just returns it.
     */
    @Bindable
    protected ChannelDetailsViewModel viewModel;

    protected FragmentChannelDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView artwork, LayoutAdStickyBinding adSticky, RecyclerView carousel,
            BetterSwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artwork = artwork;
        this.adSticky = adSticky;
        this.carousel = carousel;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ChannelDetailsViewModel viewModel);

    @Nullable
    public ChannelDetailsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Convenience overload that passes DataBindingUtil's default binding component.
     */
    public static FragmentChannelDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks data binding to bind the view as the fragment_channel_details layout, then casts the
     * result to this type.
     */
    @Deprecated
    public static FragmentChannelDetailsBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        return (FragmentChannelDetailsBinding)bind(_bindingComponent, view, R.layout.fragment_channel_details);
    }
}
