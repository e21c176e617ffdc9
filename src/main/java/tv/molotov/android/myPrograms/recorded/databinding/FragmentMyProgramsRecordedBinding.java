/*
 * Declares the view references and the two bindable view models of the
 * fragment_my_programs_recorded layout, leaving the setters to concrete subclasses. Every view
 * field is marked nullable, so callers should check a field before using it. bind supplies
 * DataBindingUtil's default component and casts whatever binding is built for this layout id to
 * this type.
 */
package tv.molotov.android.myPrograms.recorded.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.android.myPrograms.shared.presentation.FastScrollingRecyclerView;
import tv.molotov.android.myPrograms.shared.presentation.MenuDrawerMotionLayout;

import unnamed.R;
import unnamed.RecordsFilterViewModel;
import unnamed.RecordsViewModel;

public abstract class FragmentMyProgramsRecordedBinding extends ViewDataBinding {
  @Nullable
  public final FastScrollingRecyclerView fastScrollRecyclerView;

  @Nullable
  public final LayoutRecordsEmptyViewBinding emptyView;

  @Nullable
  public final LayoutRecordsEmptyViewSectionsBinding emptyViewSections;

  @Nullable
  public final LinearLayout footerLayout;

  @Nullable
  public final ImageView imageView;

  @Nullable
  public final LinearLayout contentLayout;

  @Nullable
  public final FrameLayout overlayFrame;

  @Nullable
  public final MenuDrawerMotionLayout menuDrawer;

  @Nullable
  public final View separatorView;

  @Nullable
  public final TextView subtitleView;

  @Nullable
  public final TextView titleView;

  @Nullable
  public final RecyclerView recyclerView;

  /**
   * Both view models are protected so the concrete subclasses, which implement the setters below,
   * can reach them.
   */
  @Bindable
  protected RecordsFilterViewModel mFilterVm;

  @Bindable
  protected RecordsViewModel mVm;

  /**
   * The parameter order differs from the field declaration order, so a subclass must pass views in
   * the order of this signature, not in the order of the fields.
   */
  protected FragmentMyProgramsRecordedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout footerLayout, MenuDrawerMotionLayout menuDrawer,
      LayoutRecordsEmptyViewBinding emptyView, LayoutRecordsEmptyViewSectionsBinding emptyViewSections,
      LinearLayout contentLayout, FrameLayout overlayFrame, View separatorView, RecyclerView recyclerView,
      FastScrollingRecyclerView fastScrollRecyclerView, TextView subtitleView, TextView titleView) {
    // The base class must get the component, root and local field count before any view reference
    // is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.fastScrollRecyclerView = fastScrollRecyclerView;
    this.emptyView = emptyView;
    this.emptyViewSections = emptyViewSections;
    this.footerLayout = footerLayout;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.overlayFrame = overlayFrame;
    this.menuDrawer = menuDrawer;
    this.separatorView = separatorView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  public abstract void setFilterVm(@Nullable RecordsFilterViewModel vm);

  public abstract void setVm(@Nullable RecordsViewModel vm);

  @Deprecated
  @NonNull
  public static FragmentMyProgramsRecordedBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The cast assumes the binding created for R.layout.fragment_my_programs_recorded is a
    // subclass of this type.
    return (FragmentMyProgramsRecordedBinding)bind(component, root, R.layout.fragment_my_programs_recorded);
  }

  @NonNull
  public static FragmentMyProgramsRecordedBinding bind(@NonNull View root) {
    // Shorthand that passes DataBindingUtil's default component to bindWithComponent.
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }
}
