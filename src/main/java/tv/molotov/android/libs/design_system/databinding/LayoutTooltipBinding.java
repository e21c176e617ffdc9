/*
 * Wraps an inflated tooltip layout whose root is itself the tooltip FrameLayout, so getRoot and
 * tooltipLayout return the same object.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

  public final class LayoutTooltipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tooltipLayout;

  private LayoutTooltipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tooltipLayout) {
    this.rootView = rootView;
    this.tooltipLayout = tooltipLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTooltipBinding bind(@NonNull View view) {
      // A null view fails with an explicit message, and a view that is not a FrameLayout fails the
      // cast below with ClassCastException.
      if (view == null) {
        throw new NullPointerException("rootView");
      }

      FrameLayout tooltipLayout = (FrameLayout) view;

      return new LayoutTooltipBinding((FrameLayout) view, tooltipLayout);
  }
}
