/*
 * Declares the abstract binding for the splash activity layout and exposes its TextView. Its
 * static helpers bind an existing view using either a given component or the default one.
 */
package tv.molotov.android.splash.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class ActivitySplashRefactoBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  protected ActivitySplashRefactoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @Deprecated
  public static ActivitySplashRefactoBinding bindToView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Passes R.layout.activity_splash_refacto as the layout id, which the binding lookup uses to
    // pick the concrete class.
    return (ActivitySplashRefactoBinding)bind(bindingComponent, view, R.layout.activity_splash_refacto);
  }

  public static ActivitySplashRefactoBinding bind(@NonNull View view) {
    return bindToView(view, DataBindingUtil.getDefaultComponent());
  }
}
