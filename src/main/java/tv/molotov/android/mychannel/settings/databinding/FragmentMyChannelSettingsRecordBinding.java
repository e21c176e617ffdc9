/*
 * Declares the view fields and the recordState variable shared by the record-settings layout
 * bindings. Static bind helpers attach a binding to a view that is already inflated. Subclasses
 * fill the constructor arguments from their own view lookups and implement setRecordState.
 */
package tv.molotov.android.mychannel.settings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutIds;
import unnamed.RecordSettingsHolder;

public abstract class FragmentMyChannelSettingsRecordBinding extends ViewDataBinding {
    /**
     * Subclasses read this in executeBindings and in their toggle handling. Change it through
     * setRecordState so that a rebind is requested.
     */
    @Bindable
    protected RecordSettingsHolder mRecordState;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final SwitchCompat firstSwitch;
    @NonNull
    public final SwitchCompat secondSwitch;
    @NonNull
    public final SwitchCompat thirdSwitch;
    /**
     * The nullable views are ones a layout variant may lack. The television variant passes null
     * for both dividers and the icon, and the other variant passes null for footerText.
     */
    @Nullable
    public final View firstDivider;
    @Nullable
    public final View secondDivider;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ImageView iconImage;
    @NonNull
    public final TextView summaryText;
    @Nullable
    public final TextView footerText;

    protected FragmentMyChannelSettingsRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView headerText
        , SwitchCompat firstSwitch
        , SwitchCompat secondSwitch
        , SwitchCompat thirdSwitch
        , View firstDivider
        , View secondDivider
        , ConstraintLayout rootLayout
        , ImageView iconImage
        , TextView summaryText
        , TextView footerText
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks; both subclasses
        // here pass 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.summaryText = summaryText;
        this.footerText = footerText;
    }
    public abstract void setRecordState(@Nullable RecordSettingsHolder RecordState);

    public static FragmentMyChannelSettingsRecordBinding bind(@NonNull View view) {
        // Delegates with the application-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMyChannelSettingsRecordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the view against the record-settings layout id. The cast
        // assumes the view was inflated from that layout.
        return (FragmentMyChannelSettingsRecordBinding)bind(bindingComponent, view, LayoutIds.fragmentMyChannelSettingsRecord);
    }
}
