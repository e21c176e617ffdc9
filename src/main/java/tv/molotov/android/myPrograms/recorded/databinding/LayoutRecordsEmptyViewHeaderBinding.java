/*
 * Declares the view fields and the bindable model for an empty-state header made of an image, a
 * title and a subtitle, and leaves setViewModel to a concrete subclass. The static bind methods
 * attach a binding to an already inflated view of the header layout, and the one-argument form
 * uses the default component.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.EmptyViewUiModel;
import unnamed.R;

public abstract class LayoutRecordsEmptyViewHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @Bindable
    protected EmptyViewUiModel mViewModel;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public abstract void setViewModel(@Nullable EmptyViewUiModel item);

    /**
     * The views come in already cast from the mapped binding slots; the concrete subclass passes a
     * local field count of 0.
     */
    protected LayoutRecordsEmptyViewHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image2, TextView title2, TextView subtitle2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image2;
        this.title = title2;
        this.subtitle = subtitle2;
    }

    @Deprecated
    public static LayoutRecordsEmptyViewHeaderBinding bindDeprecated(@NonNull View view, @Nullable Object component) {
        return (LayoutRecordsEmptyViewHeaderBinding) bind(component, view, R.layout.layout_records_empty_view_header);
    }

    public static LayoutRecordsEmptyViewHeaderBinding bind(@NonNull View view) {
        return bindDeprecated(view, DataBindingUtil.getDefaultComponent());
    }
}
