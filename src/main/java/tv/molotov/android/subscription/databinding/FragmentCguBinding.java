/*
 * Declares the binding contract for a layout holding a toolbar, a title view and a WebView, plus
 * one bindable text string that subclasses set through setText. The static bind methods attach the
 * binding to an inflated fragment_cgu view using the default binding component; the deprecated
 * overload takes an explicit component instead.
 */
package tv.molotov.android.subscription.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class FragmentCguBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final WebView webView;

  @Bindable
  protected String mText;

  protected FragmentCguBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView titleView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.webView = webView;
  }

  public abstract void setText(@Nullable String text);

  public static FragmentCguBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCguBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCguBinding)bind(component, view, R.layout.fragment_cgu);
  }
}
