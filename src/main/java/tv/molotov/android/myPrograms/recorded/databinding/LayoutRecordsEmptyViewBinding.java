/*
 * Declares typed fields for the five views of the empty-records screen and the EmptyViewUiModel
 * they show. setItem is left to a subclass, and getItem reads the stored model back.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import unnamed.EmptyViewUiModel;

/**
 * Base for the empty-records layout (layout_records_empty_view), in the shape the binding tools
 * generate, as LayoutRecordsEmptyViewBindingTelevisionImpl extends it: the footer, image, action
 * button, title and subtitle, driven by an EmptyViewUiModel.
 */
public abstract class LayoutRecordsEmptyViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView footerView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @Bindable
    protected EmptyViewUiModel mItem;

    /**
     * The five views are stored in parameter order: footer, image, action button, title, subtitle.
     */
    protected LayoutRecordsEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView footerView, ImageView imageView, MaterialButton actionButton, TextView titleView,
            TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerView = footerView;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(@Nullable EmptyViewUiModel item);

    /**
     * Returns the field as it stands, which may be null.
     */
    @Nullable
    public EmptyViewUiModel getItem() {
        return mItem;
    }
}
