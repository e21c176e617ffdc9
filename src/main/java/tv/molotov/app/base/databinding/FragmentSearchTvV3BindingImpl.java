/*
 * Holds the views of the TV search screen's layout, found once by view id, and runs a binding pass
 * with nothing to bind. The constructor maps the root and seven id-keyed views into slots, hands
 * slots 1 to 7 to the superclass and marks the binding dirty. The first executeBindings clears
 * that mark, and a later invalidateAll only sets it again and schedules another such pass.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

/**
 * Binding for the TV search screen (fragment_search_tv_v3). It has no variables or observed fields,
 * so a rebind only clears the dirty flag.
 */
public class FragmentSearchTvV3BindingImpl
  extends FragmentSearchTvV3Binding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIdMap;
  /**
   * Starts with every bit set, so the binding reads as pending from creation until its first
   * executeBindings.
   */
  private long dirtyFlags = -1L;
  @NonNull
  private final LinearLayout rootLayout;
  
  static
  {
    // Maps each view id to its slot in the array that mapBindings fills; the root needs no entry
    // because it is always slot 0.
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIdMap = localSparseIntArray;
    localSparseIntArray.put(R.id.header_view, 1);
    localSparseIntArray.put(R.id.icon_image, 2);
    localSparseIntArray.put(R.id.results_layout, 3);
    localSparseIntArray.put(R.id.filter_container, 4);
    localSparseIntArray.put(R.id.empty_container, 5);
    localSparseIntArray.put(R.id.divider, 6);
    localSparseIntArray.put(R.id.title_text, 7);
  }
  
  public FragmentSearchTvV3BindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // Eight slots: root LinearLayout at 0, and slots 1 to 7 as keyed in viewIdMap.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 8, includedLayouts, viewIdMap));
  }
  
  private FragmentSearchTvV3BindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Slots 1 to 7 are in the superclass's parameter order.
    super(paramDataBindingComponent, paramView, 0, (View)paramArrayOfObject[1], (ImageView)paramArrayOfObject[2], (LinearLayout)paramArrayOfObject[3], (FrameLayout)paramArrayOfObject[4], (FrameLayout)paramArrayOfObject[5], (View)paramArrayOfObject[6], (TextView)paramArrayOfObject[7]);
    // The root has no superclass field and is held here.
    this.rootLayout = ((LinearLayout)paramArrayOfObject[0]);
    // The root's layout tag is cleared and the view is tagged with this binding instead, so
    // DataBindingUtil.getBinding on the view returns it.
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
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
    // requestRebind schedules executeBindings rather than running it, so hasPendingBindings
    // reports true from here until that pass.
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // No observable is registered (the superclass got a field count of 0), so no change can dirty
    // this binding.
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    // Reports any variable id as set without storing it; the layout declares no variables.
    return true;
  }
}
