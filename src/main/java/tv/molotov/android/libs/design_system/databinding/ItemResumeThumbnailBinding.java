/*
 * Declares the views and the model field of the resume item: a thumbnail image, a title and a
 * subtitle, with the bound resume model held for the implementation. The static bind methods
 * attach a binding to a view already inflated from the item_resume_thumbnail layout, using the
 * default component when none is given.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.ResumeThumbnailUiModel;

/**
 * A complete binding object for the resume item
 */
public abstract class ItemResumeThumbnailBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Read by the implementation both while binding and when a click arrives.
     */
    @Bindable
    protected ResumeThumbnailUiModel mResume;

    @androidx.annotation.NonNull
    public final ImageView thumbnail;
    @androidx.annotation.NonNull
    public final TextView title;

    @androidx.annotation.NonNull
    public final TextView subtitle;

    /**
     * The caller passes the views in thumbnail, title, subtitle order, which must match the
     * parameter order here.
     */
    protected ItemResumeThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView thumbnail, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ItemResumeThumbnailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemResumeThumbnailBinding bind(@NonNull View view,
                                                  @Nullable Object component) {
        // The cast holds only for views inflated from item_resume_thumbnail.
        return (ItemResumeThumbnailBinding) ViewDataBinding.bind(component, view, R.layout.item_resume_thumbnail);
    }
}
