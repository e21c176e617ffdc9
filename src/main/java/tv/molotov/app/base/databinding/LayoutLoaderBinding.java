/*
 * Gives the loader layout's binding a typed bind entry point; the constructor only forwards its
 * arguments to ViewDataBinding.
 */
package tv.molotov.app.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

/**
 * Binding for layout_loader, the loading indicator that pages include. It has no variables.
 */
public abstract class LayoutLoaderBinding extends ViewDataBinding {

    protected LayoutLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static LayoutLoaderBinding bind(@NonNull View view) {
        // Binds an already inflated view under layout_loader with the default component. The cast
        // holds only if that layout's binding extends this class.
        return (LayoutLoaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_loader);
    }
}
