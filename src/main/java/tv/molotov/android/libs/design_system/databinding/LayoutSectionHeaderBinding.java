/*
 * Gives typed access to a section header's views and declares setSection for a subclass that binds
 * them. The constructor receives every view, and the included tag chip arrives as its own
 * ItemTagSectionBinding. bind resolves a view against R.layout.layout_section_header through the
 * data-binding library, using DataBindingUtil's default component unless a component is given.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.CarouselSection;
import unnamed.R;

/**
 * A complete binding object for a section's header (layout_section_header): title, overtitle,
 * subtitle, view-more text, filter and shuffle buttons, live indicator and a tag chip, read from the
 * section's header.
 */
public abstract class LayoutSectionHeaderBinding extends ViewDataBinding {

    /**
     * Has no m prefix, unlike the bindable fields in the other bindings, and nothing in this class
     * assigns it.
     */
    @Bindable
    protected CarouselSection carouselSection;

    @NonNull
    public final Barrier barrier;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView filterButton;
    @NonNull
    public final ImageView liveIndicator;
    @NonNull
    public final ImageView shuffleButton;
    /**
     * This is a nested binding object rather than a View, so the chip's views are reached through
     * its own fields.
     */
    @NonNull
    public final ItemTagSectionBinding tagSection;
    @NonNull
    public final TextView overtitleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView viewMoreText;
    /**
     * It is typed only as View, so widget-specific calls need a cast.
     */
    @NonNull
    public final View separator;

    /**
     * Stores each argument in the field of the same name; the eleven view arguments must follow
     * this declared order.
     */
    protected LayoutSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, Guideline guideline, ImageView filterButton, ImageView liveIndicator,
            ImageView shuffleButton, ItemTagSectionBinding tagSection, TextView overtitleView,
            TextView subtitleView, TextView titleView, TextView viewMoreText, View separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.guideline = guideline;
        this.filterButton = filterButton;
        this.liveIndicator = liveIndicator;
        this.shuffleButton = shuffleButton;
        this.tagSection = tagSection;
        this.overtitleView = overtitleView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.viewMoreText = viewMoreText;
        this.separator = separator;
    }

    /**
     * Sets the section whose header is shown. It may be null.
     */
    public abstract void setSection(@Nullable CarouselSection section);

    public static LayoutSectionHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Calls ViewDataBinding.bind with the explicit layout id and casts the result; the
     * one-argument bind delegates here.
     */
    @Deprecated
    public static LayoutSectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutSectionHeaderBinding) ViewDataBinding.bind(component, view, R.layout.layout_section_header);
    }
}
