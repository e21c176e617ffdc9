/*
 * Declares the typed view holder for the catalog bundle layout: a FrameLayout container and a
 * LinearLayout content view, both set once by the constructor. Its static bind methods attach to
 * an already inflated view rather than inflating one.
 */
package tv.molotov.app.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class FragmentCatalogBundleBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContent;

  /**
   * Called by the concrete subclass after it has mapped the views. The parent receives the
   * component, root and observable field count.
   */
  protected FragmentCatalogBundleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameContainer, LinearLayout linearContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.linearContent = linearContent;
  }

  @Deprecated
  public static FragmentCatalogBundleBinding bind(@NonNull View _root, @Nullable Object _bindingComponent) {
    return (FragmentCatalogBundleBinding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.fragment_catalog_bundle);
  }

  /**
   * Uses the app-wide default component, so the deprecated overload does not need to be called
   * directly.
   */
  public static FragmentCatalogBundleBinding bind(@NonNull View _root) {
    return bind(_root, DataBindingUtil.getDefaultComponent());
  }
}
