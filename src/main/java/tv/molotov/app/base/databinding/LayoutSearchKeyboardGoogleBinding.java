/*
 * Declares the bound views of the search keyboard layout that has a text field, four text labels
 * and a LinearLayout root, and gives callers static ways to obtain a binding for it. inflate and
 * bind use the default DataBindingComponent and delegate to their deprecated component-taking
 * forms. Those forms call the ViewDataBinding helpers with R.layout.layout_search_keyboard_google,
 * and the data-binding runtime returns the matching concrete binding, which is then cast to this
 * type. The view fields are final and are set once, in the constructor.
 */
package tv.molotov.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

public abstract class LayoutSearchKeyboardGoogleBinding
  extends ViewDataBinding
{
  @NonNull
  public final TextView leftText;
  @NonNull
  public final TextView middleText;
  @NonNull
  public final EditText searchField;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView rightText;
  @NonNull
  public final TextView topText;
  
  /**
   * The parameter order differs from the field order: the fourth TextView becomes topText, and the
   * EditText and LinearLayout come last. Subclasses must pass their views in this order.
   */
  protected LayoutSearchKeyboardGoogleBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, EditText paramEditText, LinearLayout paramLinearLayout)
  {
    super(paramObject, paramView, paramInt);
    this.leftText = paramTextView1;
    this.middleText = paramTextView2;
    this.rightText = paramTextView3;
    this.topText = paramTextView4;
    this.searchField = paramEditText;
    this.rootLayout = paramLinearLayout;
  }
  
  @Deprecated
  public static LayoutSearchKeyboardGoogleBinding bindWithComponent(@NonNull View paramView, @Nullable Object paramObject)
  {
    // Resolves the binding for an existing view against this layout id and casts the result. A
    // view from a different layout would fail the cast or the lookup.
    return (LayoutSearchKeyboardGoogleBinding)bind(paramObject, paramView, R.layout.layout_search_keyboard_google);
  }
  
  @NonNull
  public static LayoutSearchKeyboardGoogleBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // Same as inflateWithComponent with the default component. The boolean decides whether the
    // inflated view is attached to the given parent.
    return inflateWithComponent(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
  
  public static LayoutSearchKeyboardGoogleBinding bind(@NonNull View paramView)
  {
    return bindWithComponent(paramView, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @NonNull
  public static LayoutSearchKeyboardGoogleBinding inflateWithComponent(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean, @Nullable Object paramObject)
  {
    // Inflates this layout and returns its binding, cast to this base type.
    return (LayoutSearchKeyboardGoogleBinding)inflateInternal(paramLayoutInflater, R.layout.layout_search_keyboard_google, paramViewGroup, paramBoolean, paramObject);
  }
}
