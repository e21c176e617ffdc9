/*
 * Gives typed access to the views of the payment web-view fragment layout, plus a bindable view
 * model. It holds three public view fields. A subclass does the actual binding. The static bind
 * methods attach this binding to a view that has already been inflated.
 */
package tv.molotov.payment.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.PaymentViewModel;
import unnamed.R;

public abstract class FragmentPaymentWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Written by the subclass's setViewModel, which also marks the binding dirty so the views
   * re-read it on the next rebind.
   */
  @Bindable
  protected PaymentViewModel viewModel;

  protected FragmentPaymentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

  @NonNull
  public static FragmentPaymentWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentWebViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the fragment_payment_web_view layout id picks the binding class for that layout. The
    // result is cast to this type without a check.
    return (FragmentPaymentWebViewBinding)bind(component, view, R.layout.fragment_payment_web_view);
  }
}
