/*
 * Data binding entry points for the modal bottom sheet's layout. The inflate and bind methods both
 * end in ViewDataBinding, which builds the binding for fragment_modal_bottom_sheet and returns it
 * cast to this type. The two-argument overloads pass DataBindingUtil's default component to the
 * deprecated ones.
 */
package tv.molotov.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.molotov.navigation.R;

/**
 * Abstract binding for fragment_modal_bottom_sheet, the content of the modal bottom sheet. It
 * binds the root alone.
 */
public abstract class FragmentModalBottomSheetBinding
  extends ViewDataBinding
{
  protected FragmentModalBottomSheetBinding(Object bindingComponent, View root, int localFieldCount)
  {
    super(bindingComponent, root, localFieldCount);
  }

  @NonNull
  public static FragmentModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
  {
    // inflateInternal inflates the layout under root, attaches it when attachToRoot is true, and
    // binds the result.
    return (FragmentModalBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_modal_bottom_sheet, root, attachToRoot, component);
  }

  public static FragmentModalBottomSheetBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentModalBottomSheetBinding bind(@NonNull View view, @Nullable Object component)
  {
    // The view must be the root of a view already inflated from fragment_modal_bottom_sheet.
    return (FragmentModalBottomSheetBinding)ViewDataBinding.bind(component, view, R.layout.fragment_modal_bottom_sheet);
  }
}
