/*
 * Renders a BookmarkUiModel.Single into its row and routes two user actions back into the model's
 * download state. State changes set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings snapshots and clears the bits, derives visibility from multi-select and
 * download status, writes every view, and finally flushes the included download-icon binding. Bit
 * 0x1 means the included binding changed, 0x2 the item changed and 0x4 a full invalidate; bits 0x8
 * to 0x40 are set during execution to steer which derived values get computed. Invalidation,
 * pending checks and the lifecycle owner are forwarded to the included binding so parent and child
 * stay in step.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.designSystem.bookmark.DownloadStateUiModel;

import unnamed.BindingIds;
import unnamed.BookmarkUiModel;
import kotlin.jvm.functions.Function0;
import unnamed.CommonViewIds;
import unnamed.DownloadBindingAdapters;
import unnamed.ImageBindingAdapters;
import kotlin.Unit;
import unnamed.RadioButtonBindingAdapters;
import unnamed.ViewVisibilityBindings;
import unnamed.ViewIds;

public class ItemBookmarkSingleBindingImpl extends ItemBookmarkSingleBinding implements tv.molotov.android.libs.design_system.generated.callback.OnClickListener.Listener, tv.molotov.android.libs.design_system.generated.callback.Function0.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots; inside slot 1 (the constraint layout) the layout_download_icon
        // include is bound into slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"layout_download_icon"},
            new int[] {10},
            new int[] {CommonViewIds.layout_download_icon});
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider is found by id into slot 11 and is never written during rebinds.
        sViewsWithIds.put(ViewIds.divider, 11);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final Function0 mCallback2;

    public ItemBookmarkSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot order, per the casts: 0 card, 1 constraint layout, 2 cover, 3 caption, 4 subtitle,
        // 5 title, 6 action button, 7 status text, 8 thumbnail, 9 radio button, 10 download icon,
        // 11 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemBookmarkSingleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the included binding, which onFieldChange handles as field
        // 0.
        super(bindingComponent, root, 1
            , (tv.molotov.android.libs.design_system.databinding.LayoutDownloadIconBinding) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[11]
            );
        // Registers the download-icon binding as a child so its changes come back through
        // onFieldChange.
        setContainedBinding(this.downloadIcon);
        this.thumbnail.setTag(null);
        this.actionButton.setTag(null);
        this.cover.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.radioButton.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.subtitle.setTag(null);
        this.caption.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new tv.molotov.android.libs.design_system.generated.callback.OnClickListener(this, 1);
        // Two callbacks with distinct source ids: id 1 handles clicks on the action button, and id
        // 2 is a no-argument function passed to the thumbnail's delete binding.
        mCallback2 = new tv.molotov.android.libs.design_system.generated.callback.Function0(this, 2);
        // Starts with only bit 0x4, so the first execution fills content and attaches the action
        // button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Keeps the child from holding stale values after a full invalidate of the row.
        downloadIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while the included binding still has work, even if this
        // binding's own bits are clear.
        if (downloadIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.item == variableId) {
            setBookmarkItem((BookmarkUiModel.Single) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBookmarkItem(@Nullable BookmarkUiModel.Single BookmarkItem) {
        this.mBookmarkItem = BookmarkItem;
        synchronized(this) {
            // Bit 0x2 refreshes all content but leaves the action button listener as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same owner as the row.
        downloadIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThumbnailBadge((tv.molotov.android.libs.design_system.databinding.LayoutDownloadIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThumbnailBadge(tv.molotov.android.libs.design_system.databinding.LayoutDownloadIconBinding ThumbnailBadge, int fieldId) {
        // Only a whole-binding change is recorded; any specific field id returns false and sets
        // nothing.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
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
        // Item snapshot used for every read in this pass.
        BookmarkUiModel.Single bookmarkItem = mBookmarkItem;
        boolean bookmarkItemIsInMultiSelectMode;
        java.lang.String bookmarkItemCaption;
        java.lang.String bookmarkItemCoverUrl;
        boolean bookmarkItemIsNotInMultiSelectMode;
        android.graphics.drawable.Drawable bookmarkItemDownloadStateIcon;
        java.lang.String bookmarkItemDownloadStateDeleteTitle;
        java.lang.String bookmarkItemSubtitle;
        DownloadStateUiModel bookmarkItemDownloadState;
        java.lang.String bookmarkItemDownloadStateDeleteDescription;
        java.lang.String bookmarkItemTitle;
        boolean bookmarkItemDownloadStateWatchActionEnabled;
        boolean bookmarkItemDownloadStateOnWatchActionJavaLangObjectNull;

        // Both the item bit and the full-invalidate bit recompute everything; a pass with only bit
        // 0x1 writes no row views and just flushes the child.
        if ((dirtyFlags & 0x6L) != 0) {
            android.content.res.Resources resources = getRoot().getContext().getResources();
            // With no item every value falls back to null or false, so the row is treated as
            // outside multi-select mode with cover, texts and download state cleared.
            if (bookmarkItem != null) {
                bookmarkItemIsInMultiSelectMode = bookmarkItem.isInMultiSelectMode();
                bookmarkItemCaption = bookmarkItem.getCaption();
                bookmarkItemDownloadState = bookmarkItem.getDownloadState();
                bookmarkItemCoverUrl = bookmarkItem.getCoverUrl();
                bookmarkItemTitle = bookmarkItem.getTitle();
                bookmarkItemSubtitle = bookmarkItem.getSubtitle();
            } else {
                bookmarkItemIsInMultiSelectMode = false;
                bookmarkItemDownloadState = null;
                bookmarkItemCaption = null;
                bookmarkItemCoverUrl = null;
                bookmarkItemTitle = null;
                bookmarkItemSubtitle = null;
            }
            bookmarkItemIsNotInMultiSelectMode = !bookmarkItemIsInMultiSelectMode;
            if ((dirtyFlags & 0x6L) != 0) {
                // Outside multi-select this sets 0x10 and 0x40, asking for the downloaded flag and
                // its negation; in multi-select it sets 0x8 and 0x20, and neither flag is read.
                if (bookmarkItemIsNotInMultiSelectMode) {
                    dirtyFlags |= 0x10L | 0x40L;
                } else {
                    dirtyFlags |= 0x8L | 0x20L;
                }
            }
            Function0<Unit> bookmarkItemDownloadStateOnWatchAction;
            // A missing download state gives no icon, no delete texts, a disabled watch action and
            // no watch callback.
            if (bookmarkItemDownloadState != null) {
                bookmarkItemDownloadStateDeleteDescription = bookmarkItemDownloadState.getDeleteDescription(getRoot().getContext());
                bookmarkItemDownloadStateIcon = bookmarkItemDownloadState.getIcon(resources);
                bookmarkItemDownloadStateWatchActionEnabled = bookmarkItemDownloadState.isWatchActionEnabled();
                bookmarkItemDownloadStateOnWatchAction = bookmarkItemDownloadState.getOnWatchAction();
                bookmarkItemDownloadStateDeleteTitle = bookmarkItemDownloadState.getDeleteTitle(getRoot().getContext());
            } else {
                bookmarkItemDownloadStateIcon = null;
                bookmarkItemDownloadStateDeleteTitle = null;
                bookmarkItemDownloadStateDeleteDescription = null;
                bookmarkItemDownloadStateOnWatchAction = null;
                bookmarkItemDownloadStateWatchActionEnabled = false;
            }
            // The action button and status text are shown only when a watch callback exists; their
            // enabled state follows isWatchActionEnabled.
            bookmarkItemDownloadStateOnWatchActionJavaLangObjectNull = bookmarkItemDownloadStateOnWatchAction != null;
        } else {
            bookmarkItemDownloadStateIcon = null;
            bookmarkItemIsInMultiSelectMode = false;
            bookmarkItemDownloadStateDeleteDescription = null;
            bookmarkItemDownloadState = null;
            bookmarkItemTitle = null;
            bookmarkItemCaption = null;
            bookmarkItemCoverUrl = null;
            bookmarkItemIsNotInMultiSelectMode = false;
            bookmarkItemSubtitle = null;
            bookmarkItemDownloadStateDeleteTitle = null;
            bookmarkItemDownloadStateOnWatchActionJavaLangObjectNull = false;
            bookmarkItemDownloadStateWatchActionEnabled = false;
        }
        boolean bookmarkItemIsDownloaded;
        boolean bookmarkItemIsNotDownloaded;
        // Example: an item outside multi-select and not downloaded sets 0x50, so isDownloaded is
        // false and isNotDownloaded true, and the download icon shows while the thumbnail does
        // not. In multi-select 0x50 is clear and both stay false, hiding both. A null item takes
        // the first path and shows the download icon.
        if ((dirtyFlags & 0x50L) != 0) {
            if (bookmarkItem != null) {
                bookmarkItemIsDownloaded = bookmarkItem.isDownloaded();
            } else {
                bookmarkItemIsDownloaded = false;
            }
            // 0x40 is set together with 0x10 every time this branch is reached, so the negation is
            // always taken here.
            bookmarkItemIsNotDownloaded = (dirtyFlags & 0x40L) != 0 ? !bookmarkItemIsDownloaded : false;
        } else {
            bookmarkItemIsNotDownloaded = false;
            bookmarkItemIsDownloaded = false;
        }
        // outside multi-select mode, show either the thumbnail (downloaded) or the download icon
        boolean showThumbnail;
        boolean showDownloadIcon;
        if ((dirtyFlags & 0x6L) != 0) {
            showThumbnail = bookmarkItemIsNotInMultiSelectMode ? bookmarkItemIsDownloaded : false;
            showDownloadIcon = bookmarkItemIsNotInMultiSelectMode ? bookmarkItemIsNotDownloaded : false;
        } else {
            showDownloadIcon = false;
            showThumbnail = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewVisibilityBindings.setVisibleOrInvisible(this.downloadIcon.getRoot(), showDownloadIcon);
            // The state is handed to the child here and applied when executeBindingsOn runs at the
            // end.
            this.downloadIcon.setDownloadState(bookmarkItemDownloadState);
            ViewVisibilityBindings.setVisibleOrInvisible(this.thumbnail, showThumbnail);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.thumbnail, bookmarkItemDownloadStateIcon);
            // mCallback2 looks up onClickDownload on the current item when invoked, so the delete
            // binding needs no new callback per item.
            DownloadBindingAdapters.bindDeleteAction(this.thumbnail, bookmarkItemDownloadStateDeleteTitle, bookmarkItemDownloadStateDeleteDescription, mCallback2);
            this.actionButton.setEnabled(bookmarkItemDownloadStateWatchActionEnabled);
            ViewVisibilityBindings.setVisibleOrGone(this.actionButton, bookmarkItemDownloadStateOnWatchActionJavaLangObjectNull);
            ImageBindingAdapters.loadImage(this.cover, bookmarkItemCoverUrl, false, null, null, 0f, null);
            // Receives the whole item, null included, rather than a single derived flag.
            RadioButtonBindingAdapters.bindSelection(this.radioButton, bookmarkItem);
            // The radio button appears only in multi-select mode, where the thumbnail and download
            // icon are both hidden.
            ViewVisibilityBindings.setVisibleOrGone(this.radioButton, bookmarkItemIsInMultiSelectMode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, bookmarkItemTitle);
            this.statusText.setEnabled(bookmarkItemDownloadStateWatchActionEnabled);
            ViewVisibilityBindings.setVisibleOrGone(this.statusText, bookmarkItemDownloadStateOnWatchActionJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, bookmarkItemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, bookmarkItemCaption);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidate; mCallback1 reads the item at click time.
            this.actionButton.setOnClickListener(mCallback1);
        }
        // Runs last so the child applies the download state set above in the same pass.
        executeBindingsOn(downloadIcon);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // bookmarkItem
        BookmarkUiModel.Single bookmarkItem = mBookmarkItem;
        // bookmarkItem != null
        boolean bookmarkItemJavacLangObjectNull = false;
        // bookmarkItem.downloadState != null
        boolean bookmarkItemDownloadStateJavacLangObjectNull = false;
        // bookmarkItem.downloadState.onClickDownload != null
        boolean bookmarkItemDownloadStateOnClickDownloadJavacLangObjectNull = false;
        // bookmarkItem.downloadState
        tv.molotov.designSystem.bookmark.DownloadStateUiModel bookmarkItemDownloadState = null;
        // bookmarkItem.downloadState.onClickDownload
        Function0<Unit> bookmarkItemDownloadStateOnClickDownload = null;



        // Download callback from the thumbnail's delete binding: it walks item, download state and
        // onClickDownload and does nothing if any is null; sourceId is ignored because this is the
        // only Function0 callback.
        bookmarkItemJavacLangObjectNull = (bookmarkItem) != (null);
        if (bookmarkItemJavacLangObjectNull) {


            bookmarkItemDownloadState = bookmarkItem.getDownloadState();

            bookmarkItemDownloadStateJavacLangObjectNull = (bookmarkItemDownloadState) != (null);
            if (bookmarkItemDownloadStateJavacLangObjectNull) {


                bookmarkItemDownloadStateOnClickDownload = bookmarkItemDownloadState.getOnClickDownload();
                bookmarkItemDownloadStateOnClickDownloadJavacLangObjectNull = (bookmarkItemDownloadStateOnClickDownload) != (null);
                if (bookmarkItemDownloadStateOnClickDownloadJavacLangObjectNull) {


                    bookmarkItemDownloadStateOnClickDownload.invoke();
                }
            }
        }
        // Null is returned as the Unit result.
        return null;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // bookmarkItem
        BookmarkUiModel.Single bookmarkItem = mBookmarkItem;
        // bookmarkItem != null
        boolean bookmarkItemJavacLangObjectNull = false;
        // bookmarkItem.downloadState != null
        boolean bookmarkItemDownloadStateJavacLangObjectNull = false;
        // bookmarkItem.downloadState.onWatchAction != null
        boolean bookmarkItemDownloadStateOnWatchActionJavacLangObjectNull = false;
        // bookmarkItem.downloadState
        tv.molotov.designSystem.bookmark.DownloadStateUiModel bookmarkItemDownloadState = null;
        // bookmarkItem.downloadState.onWatchAction
        Function0<Unit> bookmarkItemDownloadStateOnWatchAction = null;



        // Action button click: runs the current item's onWatchAction, stopping quietly at the
        // first null among item, download state or callback.
        bookmarkItemJavacLangObjectNull = (bookmarkItem) != (null);
        if (bookmarkItemJavacLangObjectNull) {


            bookmarkItemDownloadState = bookmarkItem.getDownloadState();

            bookmarkItemDownloadStateJavacLangObjectNull = (bookmarkItemDownloadState) != (null);
            if (bookmarkItemDownloadStateJavacLangObjectNull) {


                bookmarkItemDownloadStateOnWatchAction = bookmarkItemDownloadState.getOnWatchAction();
                bookmarkItemDownloadStateOnWatchActionJavacLangObjectNull = (bookmarkItemDownloadStateOnWatchAction) != (null);
                if (bookmarkItemDownloadStateOnWatchActionJavacLangObjectNull) {


                    bookmarkItemDownloadStateOnWatchAction.invoke();
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
