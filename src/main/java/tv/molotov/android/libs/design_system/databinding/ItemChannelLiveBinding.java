/*
 * Declares the view handles and the bindable LiveSection shared by the two live-channel bindings
 * in this package. Each concrete subclass fills these fields from its own view slots and
 * implements setItem. The static bind helpers wrap a view already inflated from item_channel_live
 * in its binding.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.CarouselSection;
import unnamed.R;

public abstract class ItemChannelLiveBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton playButton;
    @NonNull
    public final ItemPosterBinding posterBinding;
    @NonNull
    public final MaterialButton liveButton;
    @NonNull
    public final TextView descriptionView;
    /**
     * The default implementation passes null here; only the sw600dp variant supplies a real
     * button.
     */
    @Nullable
    public final MaterialButton infoButton;
    /**
     * This is the reverse of infoButton: the sw600dp variant passes null, and the default
     * implementation passes a real button.
     */
    @Nullable
    public final MaterialButton catchupButton;

    @Bindable
    protected CarouselSection.GenericSection.LiveSection mItem;

    /**
     * The parameter order differs from the field order, with infoButton before catchupButton and
     * liveButton. Subclass arguments must follow this signature, not the field list.
     */
    protected ItemChannelLiveBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FloatingActionButton playButton,
        ItemPosterBinding posterBinding,
MaterialButton infoButton,
MaterialButton catchupButton,
MaterialButton liveButton,
TextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.posterBinding = posterBinding;
        this.infoButton = infoButton;
        this.catchupButton = catchupButton;
        this.liveButton = liveButton;
        this.descriptionView = descriptionView;
    }

    public abstract void setItem(@Nullable CarouselSection.GenericSection.LiveSection item);

    public static ItemChannelLiveBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemChannelLiveBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of an item_channel_live layout.
        return (ItemChannelLiveBinding) ViewDataBinding.bind(component, view, R.layout.item_channel_live);
    }
}
