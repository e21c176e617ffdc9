/*
 * Binds an offer-carousel image item: the model's image URL and load callback go to the ImageView,
 * and its click action is wired to both the ConstraintLayout root and the image. setModel sets
 * dirty bit 0x1 and invalidateAll sets bit 0x2 for a full pass. executeBindings snapshots and
 * clears the bits, reloads the image when either bit is set, and attaches the listeners only on a
 * full pass. Clicks reach _internalCallbackOnClick, which reads the current model at click time.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import unnamed.Result;
import unnamed.ImageNotLoaded;
import kotlin.Unit;
import unnamed.BR;
import unnamed.ImageLoadingBindings;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.OfferCarouselImageUiModel;

public class ItemOfferCarouselBindingImpl extends ItemOfferCarouselBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemOfferCarouselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the root: slot 0 is the ConstraintLayout and
        // slot 1 the ImageView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemOfferCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.carouselImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Starts with the full-pass bit set, so the first executeBindings loads the image and
        // attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending model bit; the image is still
                // reloaded because 0x2 also falls inside the 0x3 mask.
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.model == variableId) {
            setModel((OfferCarouselImageUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable OfferCarouselImageUiModel Model) {
        this.model = Model;
        synchronized(this) {
            // Only bit 0x1 is added, so the next pass reloads the image but leaves the listeners
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so nothing observed can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views update
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUrl = null;
        OfferCarouselImageUiModel model = this.model;
        Function1<Result<ImageNotLoaded, Unit>, Unit> modelCallback = null;

        // With a null model, modelUrl and modelCallback stay null and loadImage still runs with
        // those nulls.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.url
                    modelUrl = model.getUrl();
                    // read model.callback
                    modelCallback = model.getCallback();
                }
        }
        // Example: after setModel alone the bits are 0x1, so this block is skipped; the listeners
        // need no refresh because they read this.model only when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
            this.carouselImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoadingBindings.loadImage(this.carouselImage, modelUrl, false, null, null, 0.0F, modelCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        OfferCarouselImageUiModel model = null;
        // model.onClick
        Function0<Unit> modelOnClick = null;


        // Source 1 is the root layout and source 2 the image; both branches do the same thing and
        // do nothing when the model or its onClick is null.
        switch(sourceId) {
            case 1: {
                // model
                model = this.model;
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // model.onClick
                    modelOnClick = model.getOnClick();


                    if (modelOnClick != null) {
                        // callback1 onClick
                        modelOnClick.invoke();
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


                    // model.onClick
                    modelOnClick = model.getOnClick();


                    if (modelOnClick != null) {
                        // callback2 onClick
                        modelOnClick.invoke();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
