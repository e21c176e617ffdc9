/*
 * Declares the three views and the bindable view model field shared by the web view fragment's
 * binding, plus static bind helpers that build a binding from an already inflated view. The
 * concrete subclass fills the view fields through this constructor and implements setViewModel.
 */
package tv.molotov.android.webview.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.WebViewViewModel;

public abstract class FragmentWebViewBinding extends ViewDataBinding {
  @Bindable
  protected WebViewViewModel viewModel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable WebViewViewModel viewModel);

  @Deprecated
  public static FragmentWebViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Delegates to the ViewDataBinding lookup by layout id; the cast throws ClassCastException if
    // the binding found is of another type.
    return (FragmentWebViewBinding)bind(bindingComponent, view, R.layout.fragment_web_view);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View view) {
    // Passes the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
