/*
 * Abstract binding for fragment_environment_settings that holds final references to eleven views
 * of the layout, passed in by a subclass constructor, plus the bindable view model. Callers get an
 * instance from bind, which goes through ViewDataBinding.bind with the layout id and casts the
 * result. setViewModel is left to the subclass, which must store mViewModel so that getViewModel
 * reflects it.
 */
package tv.molotov.android.environment.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import tv.molotov.android.environment.presentation.EnvironmentSettingsViewModel;

import unnamed.R;

public abstract class FragmentEnvironmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText urlEditText;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView environmentLabel;

  @NonNull
  public final TextView urlLabel;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View divider;

  @Bindable
  protected EnvironmentSettingsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the view arguments
   * are stored as given, with no null check.
   */
  protected FragmentEnvironmentSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton applyButton, FrameLayout container,
      MaterialButton resetButton, ProgressBar progressBar, EditText urlEditText,
      RadioGroup radioGroup, Toolbar toolbar, TextView environmentLabel, TextView urlLabel,
      TextView statusText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.container = container;
    this.resetButton = resetButton;
    this.progressBar = progressBar;
    this.urlEditText = urlEditText;
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
    this.environmentLabel = environmentLabel;
    this.urlLabel = urlLabel;
    this.statusText = statusText;
    this.divider = divider;
  }

  @Nullable
  public EnvironmentSettingsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(
      @Nullable EnvironmentSettingsViewModel viewModel);

  @Deprecated
  public static FragmentEnvironmentSettingsBinding bindWithLayout(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the binding built for the view is not of this type.
    return (FragmentEnvironmentSettingsBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_environment_settings);
  }

  public static FragmentEnvironmentSettingsBinding bind(@NonNull View view) {
    // Uses whatever default component DataBindingUtil currently holds.
    return bindWithLayout(view, DataBindingUtil.getDefaultComponent());
  }
}
