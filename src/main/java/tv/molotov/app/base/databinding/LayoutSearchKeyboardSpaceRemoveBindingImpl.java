package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

/**
 * Binding for the space and delete row (the keyboards without a microphone). It has no variables or
 * observed fields, so rebinding only resets the dirty flag.
 */
public class LayoutSearchKeyboardSpaceRemoveBindingImpl
  extends LayoutSearchKeyboardSpaceRemoveBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIdMap;
  /**
   * Starts at -1 so the row is pending until first executed. invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1L;
  @NonNull
  private final TableRow rootRow;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIdMap = localSparseIntArray;
    localSparseIntArray.put(ResourceIds.spaceIcon, 1);
    localSparseIntArray.put(ResourceIds.removeIcon, 2);
  }
  
  public LayoutSearchKeyboardSpaceRemoveBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // Four slots: the root TableRow at 0, then space (1), remove (2) and mic (3).
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 3, includedLayouts, viewIdMap));
  }
  
  private LayoutSearchKeyboardSpaceRemoveBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The superclass takes mic first, so slot 3 leads, followed by 1 and 2.
    super(paramDataBindingComponent, paramView, 0, (ImageView)paramArrayOfObject[1], (ImageView)paramArrayOfObject[2]);
    // The root row has no superclass field and is held here.
    this.rootRow = ((TableRow)paramArrayOfObject[0]);
    this.rootRow.setTag(null);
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
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    return true;
  }
}
