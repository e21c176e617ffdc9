/*
 * Binds the TV paywall banner layout, whose root is a ConstraintLayout. mapBindings fills a
 * nine-slot array: slot 0 is the root, and slots 1 to 8 are the guidelines, icon, labels and icon
 * container keyed in viewIdMap. The private constructor passes those slots to the parent by cast
 * and position. The class has no variables or observed fields, so its dirty flag is only set by
 * invalidateAll and cleared by executeBindings. The dirty flag is also what hasPendingBindings
 * reports.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class LayoutPaywallBannerTvBindingImpl
  extends LayoutPaywallBannerTvBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIdMap;
  /**
   * Starts at -1 so all bits read dirty before the constructor's invalidateAll sets the value to
   * 1.
   */
  private long dirtyFlags = -1L;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIdMap = localSparseIntArray;
    localSparseIntArray.put(ResourceIds.endGuideline, 1);
    localSparseIntArray.put(ResourceIds.startGuideline, 2);
    localSparseIntArray.put(ResourceIds.icon, 3);
    localSparseIntArray.put(ResourceIds.labelMain, 4);
    localSparseIntArray.put(ResourceIds.labelSub, 5);
    localSparseIntArray.put(ResourceIds.labelTop, 6);
    localSparseIntArray.put(ResourceIds.labelFree, 7);
    localSparseIntArray.put(ResourceIds.iconContainer, 8);
  }
  
  public LayoutPaywallBannerTvBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // The 9 equals the root slot plus the eight ids mapped above, and it must grow if an id is
    // added.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 9, includedLayouts, viewIdMap));
  }
  
  private LayoutPaywallBannerTvBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Argument order, not map order, decides where each view lands. The first Guideline is slot 2
    // (startGuideline) and the second is slot 1 (endGuideline). The TextViews come from slots 6,
    // 4, 7 and 5, in that order.
    super(paramDataBindingComponent, paramView, 0, (Guideline)paramArrayOfObject[2], (Guideline)paramArrayOfObject[1], (ImageView)paramArrayOfObject[3], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[7], (TextView)paramArrayOfObject[5], (ConstraintLayout)paramArrayOfObject[0], (LinearLayout)paramArrayOfObject[8]);
    // Drops the tag the root carried from the layout file. setRootTag then ties this binding to
    // the root view.
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    // No views depend on data, so a rebind only resets the flag.
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  /**
   * Accepts any variable id and value without storing either.
   */
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    return true;
  }
}
