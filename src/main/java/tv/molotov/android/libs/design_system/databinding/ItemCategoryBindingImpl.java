/*
 * Binds a CategoryUiModel to the category item and routes taps on the whole item to the model's
 * onClick action. setModel marks bit 0x1 and schedules a pass. executeBindings then copies title,
 * subtitle and label into their text views and shows the subtitle only when it is non-null. The
 * root click listener is attached only in passes that carry the invalidate-all bit 0x2, which the
 * constructor sets once.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.BR;
import unnamed.CategoryUiModel;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import unnamed.R;
import unnamed.ViewVisibilityBindings;

public class ItemCategoryBindingImpl extends ItemCategoryBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the image is found by id, at slot 4. Title, subtitle and label sit at tagged slots 3, 2
    // and 1, and the root at slot 0.
    sViewsWithIds.put(R.id.image, 4);
      }
    // views

      @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // variables
      @Nullable
  private final android.view.View.OnClickListener mCallback14;


    // bind

    public ItemCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
  private ItemCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    // listeners
    mCallback14 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns bit 0x2 outright, replacing the field's initial all-bits value during
        // construction.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than BR.model is refused with false, leaving the current model in place.
    if (BR.model == variableId) {
      setModel((CategoryUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable CategoryUiModel Model) {
    this.model = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (count 0 in the constructor), so field changes never
    // trigger a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelSubtitle = null;
    java.lang.String modelTitle = null;
    java.lang.String modelLabel = null;
    boolean modelSubtitleJavaLangStringNull = false;
    CategoryUiModel model = this.model;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model the three texts become null, and the subtitle test below yields false.
        if (model != null) {
          // read model.title
          modelTitle = model.getTitle();
          // read model.subtitle
          modelSubtitle = model.getSubtitle();
          // read model.label
          modelLabel = model.getLabel();
        }


        // read model.subtitle != null
        modelSubtitleJavaLangStringNull = (modelSubtitle) != (null);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      this.mboundView0.setOnClickListener(mCallback14);
    }
    // For example, a model whose subtitle is null sets null text and passes false to
    // setVisibleOrGone. A non-null subtitle sets the text and passes true.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.title, modelTitle);
      TextViewBindingAdapter.setText(this.subtitle, modelSubtitle);
      ViewVisibilityBindings.setVisibleOrGone(this.subtitle, modelSubtitleJavaLangStringNull);
      TextViewBindingAdapter.setText(this.label, modelLabel);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // model
    CategoryUiModel model = this.model;
    // The model and its onClick are read when the tap happens. sourceId is not checked because
    // mCallback14 is the only listener. A null model or a null action makes the tap do nothing.
    if (model != null) {
      // model.onClick.invoke()
      Function0<Unit> modelOnClick = model.getOnClick();
      if (modelOnClick != null) {
        modelOnClick.invoke();
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = -1;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
