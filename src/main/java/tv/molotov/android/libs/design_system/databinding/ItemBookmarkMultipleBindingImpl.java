/*
 * Pushes a BookmarkUiModel.Multiple into its row views and forwards row clicks to the model's
 * onClick. A setter or invalidateAll records a dirty bit under the object lock and asks for a
 * rebind. executeBindings later takes and clears those bits, reads the image URL, title and
 * subtitle once, and writes them to the views. Bit 0x1 means the item changed and 0x2 means a full
 * invalidate. The click listener is attached only on a full invalidate, while content is refreshed
 * on either bit.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BindingIds;
import unnamed.BookmarkUiModel;
import kotlin.jvm.functions.Function0;
import unnamed.ImageBindingAdapters;
import kotlin.Unit;
import unnamed.ViewIds;

public class ItemBookmarkMultipleBindingImpl extends ItemBookmarkMultipleBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views here are located by id rather than by binding tag; the checkmark goes into slot 5
        // of the six-slot bindings array and executeBindings never writes to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.checkmark, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemBookmarkMultipleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, as the private constructor casts them: 0 card root, 1 constraint layout, 2
        // thumbnail, 3 subtitle, 4 title, 5 checkmark.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemBookmarkMultipleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange has no case to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.thumbnail.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 0x2 set, so the first executeBindings both fills the views and installs
        // mCallback1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending item bit; 0x2 alone already passes
                // the 0x3 content check.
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
        // Only the item variable id is accepted; any other id returns false, and a value of the
        // wrong type fails the cast with ClassCastException.
        if (BindingIds.item == variableId) {
            setBookmarkItem((BookmarkUiModel.Multiple) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBookmarkItem(@Nullable BookmarkUiModel.Multiple BookmarkItem) {
        this.mBookmarkItem = BookmarkItem;
        synchronized(this) {
            // Bit 0x1 refreshes content but does not reattach the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        java.lang.String bookmarkItemImage = null;
        java.lang.String bookmarkItemSubtitle = null;
        java.lang.String bookmarkItemTitle = null;
        // Read once into a local so all three values in this pass come from the same item even if
        // the setter runs again.
        BookmarkUiModel.Multiple bookmarkItem = mBookmarkItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves image, title and subtitle null, and those nulls are still
                // applied, replacing what the previous item showed.
                if (bookmarkItem != null) {
                    // read bookmarkItem.imageUrl
                    bookmarkItemImage = bookmarkItem.getImageUrl();
                    // read bookmarkItem.title
                    bookmarkItemTitle = bookmarkItem.getTitle();
                    // read bookmarkItem.subtitle
                    bookmarkItemSubtitle = bookmarkItem.getSubtitle();
                }

            ImageBindingAdapters.loadImage(this.thumbnail, bookmarkItemImage, false, null, null, 0f, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, bookmarkItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, bookmarkItemSubtitle);
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener holds no item; it reads mBookmarkItem at click time, so setting a new
            // item needs no reattachment.
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // bookmarkItem
        BookmarkUiModel.Multiple bookmarkItem = mBookmarkItem;
        // bookmarkItem != null
        boolean bookmarkItemJavaLangObjectNull = false;
        // bookmarkItem.onClick != null
        boolean bookmarkItemOnClickJavaLangObjectNull = false;
        // bookmarkItem.onClick
        Function0<Unit> bookmarkItemOnClick = null;



        // Chained null checks: with no item, or an item whose onClick is null, the click does
        // nothing; sourceId is ignored because this binding has a single click callback.
        bookmarkItemJavaLangObjectNull = (bookmarkItem) != (null);
        if (bookmarkItemJavaLangObjectNull) {


            bookmarkItemOnClick = bookmarkItem.getOnClick();

            bookmarkItemOnClickJavaLangObjectNull = (bookmarkItemOnClick) != (null);
            if (bookmarkItemOnClickJavaLangObjectNull) {


                bookmarkItemOnClick.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
