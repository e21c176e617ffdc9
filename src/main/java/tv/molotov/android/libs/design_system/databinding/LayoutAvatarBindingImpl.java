/*
 * Binds an AvatarUiModel to the avatar layout: the picture URL is loaded into the image view, and
 * a tap on the image runs the model's detail action. One View.OnClickListener is built in the
 * constructor and routes taps back into _internalCallbackOnClick, which reads the current item at
 * tap time. executeBindings attaches that listener only on a full rebind, and reloads the image
 * whenever the item or a full rebind is pending, passing a drawable from DrawableResources to the
 * loader.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.AvatarUiModel;
import unnamed.BR;
import unnamed.DrawableResources;
import unnamed.ImageLoadingBindings;
import kotlin.Unit;
import unnamed.R;

public class LayoutAvatarBindingImpl extends LayoutAvatarBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two guidelines have ids but no bindings; they take slots 2 and 3 so they can be
        // exposed as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 2);
        sViewsWithIds.put(R.id.guidelineEnd, 3);
    }
    @Nullable
    private final View.OnClickListener mCallback1;

    public LayoutAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, image 1, and the guidelines 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (Guideline) bindings[2]
            , (Guideline) bindings[3]
            , (ImageView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Created once with source id 1; the same instance is reattached on each full rebind, so
        // no listener is created per pass.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the one that reattaches the click listener.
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
        if (BR.item == variableId) {
            setItem((AvatarUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AvatarUiModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // With flags 0x1, 0x1 & 0x2 is 0, so an item change alone reloads the image but leaves
            // the listener as it is.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AvatarUiModel item = mItem;
        String itemPictureUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item gives a null URL, which is still passed to the loader.
                itemPictureUrl = (item) != null ? item.getPictureUrl() : null;
        }
        // Only a full rebind, such as the one from the constructor, attaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.avatarImage.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The drawable is resolved from the image view's own context on every reload.
            ImageLoadingBindings.loadImage(this.avatarImage, itemPictureUrl, true, AppCompatResources.getDrawable(avatarImage.getContext(), DrawableResources.ic_star_yellow), null, 0f, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads mItem at tap time, not the value from the last pass, so a tap after setItem but
        // before the rebind uses the new item.
        AvatarUiModel item = mItem;
        boolean itemJavaLangObjectNull = false;
        Function0<Unit> itemOnDetailAction = null;

        // The sourceId is not checked; the only callback created uses id 1.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            itemOnDetailAction = item.getOnDetailAction();
            if (itemOnDetailAction != null) {
                // A null item or a null detail action makes the tap do nothing.
                itemOnDetailAction.invoke();
            }
        }
    }
    // bit 0: item changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
