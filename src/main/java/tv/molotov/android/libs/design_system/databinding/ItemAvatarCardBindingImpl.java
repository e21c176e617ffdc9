/*
 * Binds an AvatarUiModel to the avatar card and forwards its clicks. executeBindings writes the
 * title and subtitle and sets the follow button's label, selection, visibility and clickability.
 * It then hands the model to the included avatar layout and the model's view-more part to the
 * included poster-overlay layout, and finally runs both nested bindings. Two listeners built in
 * the constructor call _internalCallbackOnClick, with source id 1 for the whole card and 2 for the
 * follow button. Setters, observers and the rebind pass share the mDirtyFlags mask, which is read
 * and cleared under this object's lock. invalidateAll and hasPendingBindings also reach into both
 * nested bindings.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import unnamed.AvatarUiModel;
import unnamed.BR;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import unnamed.R;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewMoreUiModel;
import unnamed.ViewVisibilityBindings;

public class ItemAvatarCardBindingImpl extends ItemAvatarCardBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    // The array has ten slots. Slot 1 (the card) includes the poster-overlay layout, whose binding
    // lands in slot 7. Slot 2 (the inner container) includes the avatar layout in slot 6. Slots 8
    // and 9 hold the guidelines found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(1, 
            new String[] {"layout_poster_overlays_view_more"},
            new int[] {7},
            new int[] {R.layout.layout_poster_overlays_view_more});
    sIncludes.setIncludes(2, 
            new String[] {"layout_avatar"},
            new int[] {6},
            new int[] {R.layout.layout_avatar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.endGuideline, 8);
        sViewsWithIds.put(R.id.startGuideline, 9);
      }
    // views

      @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @Nullable
  private final LayoutPosterOverlaysViewMoreBinding posterOverlaysBinding;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
  // variables
      @Nullable
  private final View.OnClickListener mCallback13;
  @Nullable
  private final View.OnClickListener mCallback12;


    // bind

    public ItemAvatarCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
  private ItemAvatarCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (tv.molotov.android.libs.design_system.databinding.LayoutAvatarBinding) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.button.setTag(null);
    this.card.setTag(null);
    // Each included binding is tied to this parent, so a rebind it requests is carried out through
    // this parent's pass.
    setContainedBinding(this.avatarBinding);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.posterOverlaysBinding = (tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysViewMoreBinding) bindings[7];
    setContainedBinding(this.posterOverlaysBinding);
    this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.subtitle.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
        mCallback13 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 2);
        mCallback12 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, then cascades to both nested bindings so the whole card tree is
        // rebuilt on the next pass.
        mDirtyFlags = 0x4L;
    }
    avatarBinding.invalidateAll();
    posterOverlaysBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The card counts as pending while either nested layout still has unapplied changes, even if
    // its own mask is empty.
    if (avatarBinding.hasPendingBindings()) {
        return true;
    }
    if (posterOverlaysBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the variable id BR.uim is routed to setModel; any other id returns false and leaves the
    // model unchanged.
    if (BR.uim == variableId) {
      setModel((AvatarUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable AvatarUiModel Model) {
    this.model = Model;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both nested bindings get the same owner as the card, so lifecycle-aware values in them are
    // observed for the same lifetime.
    avatarBinding.setLifecycleOwner(lifecycleOwner);
    posterOverlaysBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAvatarBinding((tv.molotov.android.libs.design_system.databinding.LayoutAvatarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAvatarBinding(tv.molotov.android.libs.design_system.databinding.LayoutAvatarBinding AvatarBinding, int fieldId) {
    // Only a whole-object change of the avatar binding is recorded; a report for a single property
    // returns false and schedules nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        // Returning true makes the base class request a rebind. Bit 0x1 alone matches neither the
        // 0x6 nor the 0x4 mask, so that pass only runs the nested bindings at the end of
        // executeBindings.
        mDirtyFlags |= 0x1L;
      }
      return true;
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
    java.lang.String modelButtonText = null;
    java.lang.String modelTitle = null;
    AvatarUiModel model = this.model;
    boolean modelIsFollowed = false;
    boolean modelOnFollowActionNotNull = false;
    boolean modelIsFollowIconVisible = false;
    Function1<Boolean, Unit> modelOnFollowAction = null;
    ViewMoreUiModel modelViewMoreUiModel = null;

    if ((dirtyFlags & 0x6L) != 0) {



        // With a null model all locals stay null or false. Texts are cleared, the button gets the
        // not-followed label and is unselected, and both included layouts receive null.
        if (model != null) {
          // read model.onFollowAction
          modelOnFollowAction = model.getOnFollowAction();
          // read model.viewMoreUiModel
          modelViewMoreUiModel = model.getViewMoreUiModel();
          // read model.isFollowIconVisible
          modelIsFollowIconVisible = model.isFollowIconVisible();
          // read model.title
          modelTitle = model.getTitle();
          // read model.subtitle
          modelSubtitle = model.getSubtitle();
          // read model.isFollowed
          modelIsFollowed = model.isFollowed();
        }


        if ((dirtyFlags & 0x6L) != 0) {
          if (modelIsFollowed) {
              dirtyFlags |= 0x10L;
          }
          else {
              dirtyFlags |= 0x8L;
          }
        }



        // read model.onFollowAction != null
        modelOnFollowActionNotNull = (modelOnFollowAction) != (null);
        // read the button label matching model.isFollowed
        modelButtonText = this.button.getResources().getString(modelIsFollowed ? R.string.follow_followed : R.string.follow_not_followed);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // The label is read from the button's resources. For example, isFollowed true picks
      // R.string.follow_followed and also selects the button, while false picks
      // follow_not_followed.
      TextViewBindingAdapter.setText(this.button, modelButtonText);
      this.button.setSelected(modelIsFollowed);
      ViewVisibilityBindings.setVisibleOrInvisible(this.button, modelIsFollowIconVisible);
      // The listener is always attached, but the button is made clickable only when the model has
      // a follow action.
      ViewBindingAdapter.setOnClick(this.button, mCallback13, modelOnFollowActionNotNull);
      // The avatar layout receives the whole model; the poster overlay receives only its view-more
      // part, which may be null.
      this.avatarBinding.setItem(model);
      this.posterOverlaysBinding.setItem(modelViewMoreUiModel);
      TextViewBindingAdapter.setText(this.subtitle, modelSubtitle);
      TextViewBindingAdapter.setText(this.title, modelTitle);
    }
    // The root listener and the fixed view properties depend on no model value, so they are
    // applied only on a full invalidate, which the constructor triggers once.
    if ((dirtyFlags & 0x4L) != 0) {

      this.mboundView0.setOnClickListener(mCallback12);
      DesignSystemBindingAdapters.bindViewProperties(this.mboundView0, true, null, null, null, false);
    }
    // Nested bindings run last so the items just passed through setItem are applied in this same
    // pass.
    executeBindingsOn(avatarBinding);
    executeBindingsOn(posterOverlaysBinding);
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // model != null
    boolean modelJavaLangObjectNull = false;
    // model
    AvatarUiModel model = null;



    // The model is read at click time, not captured at bind time, so a click after setModel acts
    // on the newest model. A null model or a null action makes the click do nothing.
    switch(sourceId) {
      case 1: {
        // model
        model = this.model;
        // model != null
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            // model.onDetailAction.invoke()
            Function0<Unit> modelOnDetailAction = model.getOnDetailAction();
            if (modelOnDetailAction != null) {
              modelOnDetailAction.invoke();
            }
        }
        break;
      }
      case 2: {
        // model
        model = this.model;
        // model != null
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            // model.onFollowAction.invoke(!model.isFollowed)
            Function1<Boolean, Unit> modelOnFollowAction = model.getOnFollowAction();
            if (modelOnFollowAction != null) {
              // The follow action receives the toggled state: with isFollowed true it is called
              // with false, and with false it is called with true.
              modelOnFollowAction.invoke(!model.isFollowed());
            }
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = -1;
  /* flag mapping
      flag 0 (0x1L): avatarBinding
      flag 1 (0x2L): model
      flag 2 (0x4L): invalidate all
      flag 3 (0x8L): !model.isFollowed
      flag 4 (0x10L): model.isFollowed
    flag mapping end*/
}
