/*
 * Binds a trade-marketing model to a card layout that holds an image, and forwards clicks on the
 * card to the model's detail action. setViewModel stores the model, sets a dirty bit and requests
 * a rebind. executeBindings later copies and clears the bits under the object's lock, reads the
 * picture URL, ratio string and default-ratio flag from the model, and pushes them into the image
 * and the card's scale. The click listener is attached only on a full invalidation, which the
 * constructor triggers. The click handler reads the current model each time it fires.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.TradeMarketingUiModel;
import kotlin.Unit;
import unnamed.R;
import unnamed.ViewBindingAdapters;
import unnamed.DesignSystemBindingAdapters;

/**
 * Dirty bit 0x1 means the model changed and bit 0x2 means everything must be rebound. Every view
 * update below tests one of these two bits.
 */
public class ItemTradeMarketingBindingImpl extends ItemTradeMarketingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view with id R.id.container to slot 2, so mapBindings stores it in bindings[2] even
     * though executeBindings never binds a value to it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created once in the constructor and attached to the card only when bit 0x2 is set, so
     * replacing the model does not re-create or re-attach it.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    // field value is dirty
    private long mDirtyFlags = -1L;
    /**
     * The root card from bindings[0]; it receives both the scale and the click listener.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
    }
    
    public ItemTradeMarketingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 3 slots: 0 is the root card, 1 is the image and 2 is the container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTradeMarketingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.image.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the initial -1 with 0x2 and schedules the first full bind, which also attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; that loses nothing because
                // every model-driven update also runs when 0x2 is set.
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

    /**
     * Accepts only the id BR.uim and returns false, leaving state unchanged, for any other id. A
     * value of the wrong type for that id fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uim == variableId) {
            setViewModel((TradeMarketingUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. The next bind then passes a null URL and a null ratio string, and scales by
     * 1.05 because the default-ratio flag stays false.
     */
    public void setViewModel(@Nullable TradeMarketingUiModel ViewModel) {
        this.item = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs after this point marks
        // fresh bits and gets its own rebind, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetPictureUrl = null;
        java.lang.String viewModelGetRatioStringGetContext = null;
        boolean viewModelHasDefaultRatio = false;
        float ratioValue_1d05_0_ratioValue_1d02_1 = 0f;
        TradeMarketingUiModel viewModel = item;

        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the model is
        // read. The later 0x2 test fails, so the listener is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.pictureUrl
                    viewModelGetPictureUrl = viewModel.getPictureUrl();
                    // read viewModel.hasDefaultRatio()
                    viewModelHasDefaultRatio = viewModel.hasDefaultRatio();
                    // read viewModel.getRatioString(getRoot().getContext())
                    viewModelGetRatioStringGetContext = viewModel.getRatioString(getRoot().getContext());
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasDefaultRatio) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // With the default ratio the scale is 1.02; otherwise, including when there is no
                // model, it is 1.05.
                ratioValue_1d05_0_ratioValue_1d02_1 = viewModelHasDefaultRatio ? 1.02f : 1.05f;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The ratio string was computed with the root view's context, so it is resolved
            // against that view's resources.
            ViewBindingAdapters.bindRatio(this.image, viewModelGetRatioStringGetContext);
            ImageLoadingBindings.loadImage(this.image, viewModelGetPictureUrl, false, null, null, 0.0f, null);
            DesignSystemBindingAdapters.applyScale(this.mboundView0, true, ratioValue_1d05_0_ratioValue_1d02_1, null, null, false);
        }
        // True only on full invalidation. The listener need not change with the model because the
        // click handler reads the model at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    /**
     * sourceId is not checked because 1 is the only callback id. item is read at click time,
     * so a click with no model or no onDetailAction does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        TradeMarketingUiModel viewModel = item;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onDetailAction != null
        boolean viewModelOnDetailActionJavaLangObjectNull = false;
        // viewModel.onDetailAction
        Function0<Unit> viewModelOnDetailAction = null;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // A null action ends the click silently, just as a null model does.
            viewModelOnDetailAction = viewModel.getOnDetailAction();

            // viewModel.onDetailAction != null
            viewModelOnDetailActionJavaLangObjectNull = (viewModelOnDetailAction) != (null);
            if (viewModelOnDetailActionJavaLangObjectNull) {


                viewModelOnDetailAction.invoke();
            }
        }
    }
}
