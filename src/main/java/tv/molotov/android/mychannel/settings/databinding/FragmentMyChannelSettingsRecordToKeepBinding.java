/*
 * Declares the view fields and the RecordToKeepState variable for the record-to-keep layout
 * bindings, with static helpers that bind an already inflated view. carouselList is non-null,
 * while titleText and dividerView may be absent in a given layout.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutIds;
import unnamed.RecordToKeepState;

public abstract class FragmentMyChannelSettingsRecordToKeepBinding extends ViewDataBinding {
    /**
     * Subclasses read this in executeBindings. Change it through setRecordToKeepState so a rebind
     * is requested.
     */
    @Bindable
    protected RecordToKeepState mRecordToKeepState;
    @Nullable
    public final TextView titleText;
    @NonNull
    public final RecyclerView carouselList;
    @Nullable
    public final View dividerView;

    protected FragmentMyChannelSettingsRecordToKeepBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , RecyclerView carouselList
        , View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.carouselList = carouselList;
        this.dividerView = dividerView;
    }
    public abstract void setRecordToKeepState(@Nullable RecordToKeepState recordToKeepState);

    public static FragmentMyChannelSettingsRecordToKeepBinding bind(@NonNull View view) {
        // Delegates with the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMyChannelSettingsRecordToKeepBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view came from the record-to-keep layout.
        return (FragmentMyChannelSettingsRecordToKeepBinding)bind(bindingComponent, view, LayoutIds.fragmentMyChannelSettingsRecordToKeep);
    }
}
