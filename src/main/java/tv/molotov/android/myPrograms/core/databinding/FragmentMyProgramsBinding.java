/*
 * Declares the typed handle for the my-programs fragment layout. It holds its toolbar include, tab
 * strip and pager, plus the MyProgramsViewModel it shows. Callers bind an already inflated view
 * through bind, and the concrete subclass supplies setViewModel and the update logic.
 */
package tv.molotov.android.myPrograms.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import unnamed.MyProgramsViewModel;
import unnamed.R;

public abstract class FragmentMyProgramsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutMyProgramsToolbarBinding toolbarBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected MyProgramsViewModel mViewModel;

  /**
   * Views are handed in already resolved by the subclass. The base class only stores them, and
   * _localFieldCount tells the superclass how many observable fields to track.
   */
  protected FragmentMyProgramsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutMyProgramsToolbarBinding toolbarBinding, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable MyProgramsViewModel viewModel);

  @Deprecated
  public static FragmentMyProgramsBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Goes through the registered mappers with this layout id. The root tag must match or binding
    // throws, so the cast holds whenever a value comes back.
    return (FragmentMyProgramsBinding)bind(component, view, R.layout.fragment_my_programs);
  }

  public static FragmentMyProgramsBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
