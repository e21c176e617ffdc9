/*
 * Abstract base binding for the progress bar layout. It holds the bound ProgressUiModel in a
 * protected @Bindable field that subclasses read when they bind. Subclasses also implement
 * setProgressData, and the class offers a static bind for a view that is already inflated.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.ProgressUiModel;
import unnamed.R;

public abstract class LayoutProgressBarBinding extends ViewDataBinding {

    @Bindable
    protected ProgressUiModel progressData;

    public abstract void setProgressData(@Nullable ProgressUiModel progressData);
    protected LayoutProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Deprecated
    public static LayoutProgressBarBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (LayoutProgressBarBinding)bind(component, view, R.layout.layout_progress_bar);
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil, then casts the binding created
     * for layout_progress_bar to this type.
     */
    public static LayoutProgressBarBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
