/*
 * Declares the typed view holder for the fragment_delete_advertising layout. It exposes public
 * final references to the layout's views and to three nested bindings: two bundle cards and a main
 * toolbar. It also holds a bindable view-model slot that a concrete subclass fills through
 * setViewModel. The constructor only stores the views handed to it, and the static bind methods
 * turn an already inflated root view into an instance of this type.
 */
package tv.molotov.android.deleteadvertising.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBinding;
import tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBinding;

import unnamed.DeleteAdvertisingViewModel;
import unnamed.R;

public abstract class FragmentDeleteAdvertisingBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final LayoutBundleCardBinding firstBundleCard;

    @NonNull
    public final LayoutBundleCardBinding secondBundleCard;

    @NonNull
    public final LayoutMainToolbarBinding toolbar;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Nullable, unlike most fields here; the implementation in
     * FragmentDeleteAdvertisingBindingImpl passes the root view of the layout into it.
     */
    @Nullable
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;
    /**
     * Nullable because a subclass may have no such view; FragmentDeleteAdvertisingBindingImpl
     * always passes null here.
     */
    @Nullable
    public final View overlay;

    @Bindable
    protected DeleteAdvertisingViewModel viewModel;

    protected FragmentDeleteAdvertisingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, MaterialButton button, ImageView icon, Guideline guidelineStart,
            Guideline guidelineEnd, ImageView logo, LayoutBundleCardBinding firstBundleCard,
            LayoutBundleCardBinding secondBundleCard, LayoutMainToolbarBinding toolbar, LinearLayout contentLayout,
            ConstraintLayout constraintLayout, TextView titleText, TextView subtitleText, TextView descriptionText, View overlay) {
        // _localFieldCount is the number of observed slots the superclass tracks for this binding;
        // FragmentDeleteAdvertisingBindingImpl passes 6.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.button = button;
        this.icon = icon;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.logo = logo;
        this.firstBundleCard = firstBundleCard;
        this.secondBundleCard = secondBundleCard;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.constraintLayout = constraintLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.overlay = overlay;
    }

    /**
     * Null is accepted. In the implementation, null makes the bound views receive default values
     * such as null text and false flags.
     */
    public abstract void setViewModel(@Nullable DeleteAdvertisingViewModel viewModel);

    @Deprecated
    public static FragmentDeleteAdvertisingBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // Delegates to ViewDataBinding.bind with this layout's id, so the result is the binding
        // created for fragment_delete_advertising, cast to this type.
        return (FragmentDeleteAdvertisingBinding) bind(bindingComponent, view, R.layout.fragment_delete_advertising);
    }

    public static FragmentDeleteAdvertisingBinding bind(@NonNull View view) {
        // Uses the process-wide default component held by DataBindingUtil, which may be null.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
