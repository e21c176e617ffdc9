/*
 * Abstract data binding for the fragment_channel layout that exposes each view with an id as a
 * non-null final field. The static factories either inflate the layout or bind an already inflated
 * view, using the default DataBindingComponent when none is given. A concrete subclass resolves
 * the views and passes them to the protected constructor, which only stores them. The sticky ad
 * area is exposed as its own nested binding rather than as a plain view.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tv.molotov.android.component.PlaceholderLayout;
import tv.molotov.android.component.layout.ChannelBackgroundView;
import tv.molotov.android.component.layout.EphemeralBadgeView;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBinding;

import unnamed.R;

public abstract class FragmentChannelBinding extends ViewDataBinding {
    
    /**
     * Stores each view in the matching field; the ebvBadge argument becomes ephemeralBadge.
     */
    protected FragmentChannelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LayoutAdStickyBinding layoutAdSticky, AppBarLayout appBar, FrameLayout contentFrame, ChannelBackgroundView channelBackground
            , CollapsingToolbarLayout collapsingToolbar, PlaceholderLayout placeholder, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh
            , EphemeralBadgeView ebvBadge, Toolbar toolbar,
                                      FrameLayout contentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutAdSticky = layoutAdSticky;
        this.appBar = appBar;
        this.contentFrame = contentFrame;
        this.channelBackground = channelBackground;
        this.collapsingToolbar = collapsingToolbar;
        this.placeholder = placeholder;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.ephemeralBadge = ebvBadge;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
    }
    
    @Deprecated
    public static FragmentChannelBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Binds the given view against the fragment_channel layout id and casts the result to this
        // type.
        return (FragmentChannelBinding) bind(component, view, R.layout.fragment_channel);
    }
    
    @NonNull
    public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component, which may be null if none was set.
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, component);
    }
    
    /**
     * Returns the binding for a view that was inflated from fragment_channel.
     */
    public static FragmentChannelBinding bind(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return bindWithComponent(view, component);
    }
    
    @Deprecated
    @NonNull
    public static FragmentChannelBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to its own container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_channel, null, false, component);
    }
    
    /**
     * Nested binding of the included sticky ad layout, not a plain view.
     */
    @NonNull
    public final LayoutAdStickyBinding layoutAdSticky;
    
    @NonNull
    public final AppBarLayout appBar;
    
    @NonNull
    public final FrameLayout contentFrame;
    
    @NonNull
    public final ChannelBackgroundView channelBackground;
    
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    
    @NonNull
    public final PlaceholderLayout placeholder;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    
    @NonNull
    public final EphemeralBadgeView ephemeralBadge;
    
    /**
     * Toolbar inside the collapsing app bar.
     */
    @NonNull
    public final Toolbar toolbar;
    
    /**
     * Separate FrameLayout from contentFrame; the two have different ids in the layout.
     */
    @NonNull
    public final FrameLayout contentContainer;
    
}
