/*
 * Declares the abstract binding for the program details fragment layout. It holds the eight bound
 * views as public final fields and keeps the view model as a bindable property. Its static bind
 * methods attach a binding to a view that is already inflated, while the concrete subclass
 * supplies the view model setter and pushes data into the views.
 */
package tv.molotov.android.programdetails.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.programdetails.ProgramDetailsViewModel;

import unnamed.LayoutIds;

/**
 * Base binding for the program details fragment layout.
 */
public abstract class FragmentProgramDetailsBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton favoriteButton;

    @NonNull
    public final MaterialButton watchButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CardView posterCard;

    @NonNull
    public final ImageView posterImage;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass reads this each time its bindings run; it is set through setViewModel, which
     * also flags the change and schedules a rebind.
     */
    @Bindable
    protected ProgramDetailsViewModel viewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches; the subclass passes
     * 2, one for the loading LiveData and one for the UI state LiveData.
     */
    protected FragmentProgramDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton favoriteButton, MaterialButton watchButton, TextView titleText, CardView posterCard, ImageView posterImage, TextView badgeText, TextView descriptionText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.favoriteButton = favoriteButton;
        this.watchButton = watchButton;
        this.titleText = titleText;
        this.posterCard = posterCard;
        this.posterImage = posterImage;
        this.badgeText = badgeText;
        this.descriptionText = descriptionText;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ProgramDetailsViewModel viewModel);

    public static FragmentProgramDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProgramDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds or creates the binding for the view through the given component and this layout
        // id; the cast assumes the layout id maps to this binding type.
        return (FragmentProgramDetailsBinding)bind(component, view, LayoutIds.fragment_program_details);
    }
}
