/*
 * Concrete binding for the search keyboard layout with a text field and four text labels.
 * mapBindings fills six slots: slot 0 is the LinearLayout root, and slots 1 to 5 are the field and
 * labels keyed in viewIdMap. The private constructor then passes those slots to the base class by
 * position. No variables or observed fields exist, so the only state is a dirty flag that
 * invalidateAll sets and executeBindings clears. hasPendingBindings reports that flag.
 */
package tv.molotov.app.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class LayoutSearchKeyboardGoogleBindingImpl
  extends LayoutSearchKeyboardGoogleBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIdMap;
  /**
   * -1 marks all bits dirty until the constructor's invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1L;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIdMap = localSparseIntArray;
    localSparseIntArray.put(ResourceIds.searchField, 1);
    localSparseIntArray.put(ResourceIds.middleText, 2);
    localSparseIntArray.put(ResourceIds.topText, 3);
    localSparseIntArray.put(ResourceIds.leftText, 4);
    localSparseIntArray.put(ResourceIds.rightText, 5);
  }
  
  public LayoutSearchKeyboardGoogleBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // Six slots: the root plus the five ids mapped above.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 6, includedLayouts, viewIdMap));
  }
  
  private LayoutSearchKeyboardGoogleBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The slots are given in the base constructor's order (left, middle, right, top, field, root),
    // so they are 4, 2, 5, 3, 1 and 0 rather than ascending.
    super(paramDataBindingComponent, paramView, 0, (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[3], (EditText)paramArrayOfObject[1], (LinearLayout)paramArrayOfObject[0]);
    // Clears the layout-file tag on the root, and setRootTag then ties this binding to the view.
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    // With nothing bound, a rebind consists only of clearing the flag.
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
   * Returns true for every call without storing the value.
   */
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    return true;
  }
}
