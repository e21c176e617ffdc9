/*
 * Binds the player paywall banner layout, whose root is a MotionLayout. The public constructor has
 * mapBindings walk the inflated view tree and fill a seven-slot array. Slot 0 is the root, and
 * slots 1 to 6 are the views whose ids viewIdMap lists. The private constructor then casts those
 * slots and passes them to the parent in the parent's argument order. No variables or observed
 * fields exist, so dirtyFlags only records whether a rebind is pending: invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it without touching any view.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class LayoutPaywallBannerPlayerBindingImpl
  extends LayoutPaywallBannerPlayerBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIdMap;
  /**
   * Starts at -1 so all bits read as dirty until the constructor's invalidateAll narrows the value
   * to 1.
   */
  private long dirtyFlags = -1L;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIdMap = localSparseIntArray;
    localSparseIntArray.put(ResourceIds.banner, 1);
    localSparseIntArray.put(ResourceIds.horizontalGuideline, 2);
    localSparseIntArray.put(ResourceIds.playerBannerIcon, 3);
    localSparseIntArray.put(ResourceIds.playerBannerTitle, 4);
    localSparseIntArray.put(ResourceIds.playerBannerTextContainer, 5);
    localSparseIntArray.put(ResourceIds.playerBannerLabel, 6);
  }
  
  public LayoutPaywallBannerPlayerBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // The 7 must stay one more than the highest index in viewIdMap, because slot 0 is reserved for
    // the root view.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 7, includedLayouts, viewIdMap));
  }
  
  private LayoutPaywallBannerPlayerBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 0 is the number of observed fields. Each cast picks its slot by the index viewIdMap gave
    // that id: for example, the banner view is slot 1 and the label TextView is slot 6.
    super(paramDataBindingComponent, paramView, 0, (View)paramArrayOfObject[1], (Guideline)paramArrayOfObject[2], (TextView)paramArrayOfObject[6], (ImageView)paramArrayOfObject[3], (AppCompatTextView)paramArrayOfObject[4], (LinearLayout)paramArrayOfObject[5], (MotionLayout)paramArrayOfObject[0]);
    // Clears the tag the root carried from the layout file, then setRootTag records this binding
    // on the root view.
    this.motionLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    // Nothing is bound here, so clearing the flag under the lock is all a rebind does.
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
   * Returns true for any id and value and stores nothing.
   */
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    return true;
  }
}
