/*
 * Declares the views and the model field of the advertising section item: a frame that holds the
 * ad, an included section header binding, and the bound single-item section. The abstract
 * setSection is what implementations use to accept the section. The static bind methods attach a
 * binding to a view inflated from item_section_advertising, using the default component when none
 * is given.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.CarouselSection;
import unnamed.R;

/**
 * A complete binding object for the ad section item
 */
public abstract class ItemSectionAdvertisingBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The section's item supplies the ad placement, and the section also gives the top spacing.
     */
    @Bindable
    protected CarouselSection.GenericSection.SingleItemSection mSection;

    @androidx.annotation.NonNull
    public final FrameLayout adContainer;
    /**
     * A child binding, not a view, so its own bindings must be run by the parent.
     */
    @androidx.annotation.NonNull
    public final LayoutSectionHeaderBinding sectionHeader;

    protected ItemSectionAdvertisingBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer, LayoutSectionHeaderBinding sectionHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.sectionHeader = sectionHeader;
    }

    /**
     * Implementations store the section, mark it dirty and pass it on to the header.
     */
    public abstract void setSection(@Nullable CarouselSection.GenericSection.SingleItemSection section);

    public static ItemSectionAdvertisingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSectionAdvertisingBinding bind(@NonNull View view,
                                                     @Nullable Object component) {
        return (ItemSectionAdvertisingBinding) ViewDataBinding.bind(component, view, R.layout.item_section_advertising);
    }
}
