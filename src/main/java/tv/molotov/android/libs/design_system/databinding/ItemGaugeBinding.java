/*
 * Holds the views and the bindable GaugeUiModel for the item_gauge layout. A concrete subclass
 * supplies the views and implements setGauge. The static bind helpers wrap a view already inflated
 * from item_gauge.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.GaugeUiModel;
import unnamed.R;

public abstract class ItemGaugeBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;
    /**
     * This may be null, unlike the two text views.
     */
    @Nullable
    public final LinearLayout gaugeContainer;

    @Bindable
    protected GaugeUiModel mGauge;

    /**
     * Arguments arrive as container, value view and then label view, the reverse of the field
     * declarations, so a subclass must pass them in this order.
     */
    protected ItemGaugeBinding(Object _bindingComponent, View _root,
        int _localFieldCount,LinearLayout gaugeContainer,

        TextView valueView,TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gaugeContainer = gaugeContainer;
        this.valueView = valueView;
        this.labelView = labelView;
    }

    public abstract void setGauge(@Nullable GaugeUiModel gauge);

    public static ItemGaugeBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemGaugeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of an item_gauge layout.
        return (ItemGaugeBinding) ViewDataBinding.bind(component, view, R.layout.item_gauge);
    }
}
