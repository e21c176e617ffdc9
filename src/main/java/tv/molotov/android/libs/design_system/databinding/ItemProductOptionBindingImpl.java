/*
 * Binds a product option model to a card that shows a logo. Setting the model sets a dirty bit and
 * requests a rebind. executeBindings then loads the model's logo URL into the image. A click on
 * the card runs the model's click action, read at click time. With no included layouts, there are
 * no child bindings to invalidate, check or forward a lifecycle owner to.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.ProductOptionUiModel;
import kotlin.Unit;

public class ItemProductOptionBindingImpl extends ItemProductOptionBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemProductOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the card and 2 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemProductOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.optionCard.setTag(null);
        this.optionImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the full-rebind bit. This is enough to reinstall the
                // listener and reload the image, since 0x2 is inside the 0x3 mask.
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
        // Only BR.uim (the id that the list adapters' holder sets) is accepted. Other ids return false.
        boolean variableSet = true;
        if (BR.uim == variableId) {
            setProduct((ProductOptionUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProduct(@Nullable ProductOptionUiModel Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x1 alone reloads the image but does not reinstall the click listener.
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
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null model or a null click action makes the click do nothing.
        ProductOptionUiModel product = mProduct;
        if (product != null) {
            Function0<Unit> productOnClickAction = product.getOnClickAction();
            if (productOnClickAction != null) {
                productOnClickAction.invoke();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductOptionUiModel product = mProduct;
        long productDirtyFlags = dirtyFlags & 0x3L;
        // The URL is null when no relevant bit is set or the model is null. Example:
        // setProduct(null) sets 0x1, so loadImage is called with a null URL.
        java.lang.String productLogoUrl = productDirtyFlags != 0L && product != null ? product.getLogoUrl() : null;
        if ((dirtyFlags & 0x2L) != 0) {
            // The single listener instance is installed once per full rebind and stays in place
            // across model changes.
            this.optionCard.setOnClickListener(mCallback1);
        }
        if (productDirtyFlags != 0) {
            // Only the URL varies between calls; every other argument is fixed.
            ImageLoadingBindings.loadImage(this.optionImage, productLogoUrl, false, null, null, 0f, null);
        }
    }
    // dirty flag: 0x1 product changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
