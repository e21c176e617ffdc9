/*
 * Declares the binding for layout_section_list: one RecyclerView plus two bindable inputs, the
 * section model and the surrounding swipe refresh layout, which the generated subclass stores and
 * applies.
 */
package tv.molotov.android.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.R;
import unnamed.SectionAdapterResult;

public abstract class LayoutSectionListBinding extends ViewDataBinding {
  @Bindable
  protected SectionAdapterResult mSectionModel;

  /**
   * Supplied by the containing binding; null until set.
   */
  @Bindable
  protected SwipeRefreshLayout mSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  protected LayoutSectionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Both setters are abstract; the subclass sets the matching dirty bit and requests a rebind.
   */
  public abstract void setSwipeRefresh(@Nullable SwipeRefreshLayout swipeRefresh);

  public abstract void setSectionModel(@Nullable SectionAdapterResult sectionModel);

  /**
   * Resolves the binding from the view's tag for R.layout.layout_section_list through
   * ViewDataBinding.bind.
   */
  @Deprecated
  public static LayoutSectionListBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (LayoutSectionListBinding)bind(component, view, R.layout.layout_section_list);
  }

  public static LayoutSectionListBinding bind(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }
}
