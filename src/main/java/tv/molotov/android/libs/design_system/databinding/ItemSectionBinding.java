/*
 * Declares the views and the model field of the carousel section item: a RecyclerView for the
 * section's content and a pager indicator beside it. The abstract setSection lets implementations
 * accept the section model. The static bind methods attach a binding to a view inflated from the
 * item_section layout, using the default component when none is given.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.designSystem.sections.IndefinitePagerIndicator;

import unnamed.CarouselSection;
import unnamed.R;

/**
 * A complete binding object for the section item.
 * This item wraps and displays a RecyclerView
 */
public abstract class ItemSectionBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Typed as the general CarouselSection, so any section variant can be set here, unlike the
     * advertising item, which only accepts a single-item section.
     */
    @Bindable
    protected CarouselSection mSection;

    /**
     * Exposed so that callers can link the indicator to the RecyclerView's scrolling.
     */
    @androidx.annotation.NonNull
    public final IndefinitePagerIndicator pagerIndicator;
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    protected ItemSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, IndefinitePagerIndicator pagerIndicator, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pagerIndicator = pagerIndicator;
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations store the section and request a rebind of the views that depend on it.
     */
    public abstract void setSection(@Nullable CarouselSection section);

    public static ItemSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSectionBinding bind(@NonNull View view,
                                          @Nullable Object component) {
        // The cast holds only for views inflated from item_section.
        return (ItemSectionBinding) ViewDataBinding.bind(component, view, R.layout.item_section);
    }
}
