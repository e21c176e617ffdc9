/*
 * Binds a landscape tile: a background image, logo, badge, ribbon and poster views, title and
 * subtitle texts, and an included overlay layout. setItem marks bit 0x1 and invalidateAll marks
 * bit 0x2. executeBindings reads the item, computes visibility and texts, and passes the overlays
 * to the included binding. The click listener is wired only on a full refresh and reads the
 * current item when tapped, while a separate touch action is bound from each item.
 */
package tv.molotov.android.libs.design_system.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import tv.molotov.android.libs.design_system.generated.callback.OnClickListener;

import kotlin.jvm.functions.Function0;
import unnamed.BR;
import unnamed.ImageLoadingBindings;
import unnamed.LandscapeItem;
import unnamed.OverlayData;
import unnamed.Transformer;
import kotlin.Unit;
import unnamed.R;
import unnamed.DesignSystemBindingAdapters;
import unnamed.ViewVisibilityBindings;

public class ItemLandscapeBindingImpl extends ItemLandscapeBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final ConstraintLayout mboundView1;

    // long field to pendingDirtyFlags
    private long mDirtyFlags = -1L;

    @NonNull
    private final ImageView mboundView3;

    /**
     * Included overlay binding; it is refreshed and flushed together with this binding.
     */
    @Nullable
    private final LayoutPosterOverlaysViewMoreBinding included0;

    /**
     * Dispatches clicks with id 1 back into _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    static {
        // 13 slots; the overlay include sits at slot 9 under the ConstraintLayout at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
          new String[] {"layout_poster_overlays_view_more"},
          new int[] {9},
          new int[] {unnamed.IncludeIds.layoutPosterOverlaysViewMore});

        sViewsWithIds = new SparseIntArray();
        // The three guidelines have no binding tags, so their ids map them to slots 10 to 12.
        sViewsWithIds.put(R.id.topGuideline, 10);
        sViewsWithIds.put(R.id.bottomGuideline, 11);
        sViewsWithIds.put(R.id.centerGuideline, 12);
    }

    public ItemLandscapeBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Fills the 13 slots; views with binding tags occupy 0 to 9 and the guidelines 10 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemLandscapeBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes three guidelines, four image views and two text views to the parent in the order
        // it expects; the poster view at slot 3 stays private as mboundView3.
        super(bindingComponent, root, 0, (Guideline) bindings[12], (Guideline) bindings[10], (Guideline) bindings[11], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[2], (TextView) bindings[8], (TextView) bindings[7]);
        this.badgeView.setTag(null);
        this.ribbonView.setTag(null);
        this.logoView.setTag(null);
        this.backgroundImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.included0 = (LayoutPosterOverlaysViewMoreBinding) bindings[9];
        // Makes the included overlay binding a child, so its pending changes are driven from here.
        setContainedBinding(this.included0);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full refresh also re-attaches the click listener and touch feedback, which only
            // happen on bit 0x2.
            mDirtyFlags = 0x2L;
        }
        // The overlay layout is refreshed along with this one.
        included0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if only the overlay layout has pending work.
        if (included0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            // Only BR.model is accepted, and its value must be a LandscapeItem.
            setItem((LandscapeItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item and marks bit 0x1; views change on the next binding pass, while a later
     * click sees the new item at once.
     */
    public void setItem(@Nullable LandscapeItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData in the overlay layout follows the same lifecycle.
        included0.setLifecycleOwner(lifecycleOwner);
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
            // Snapshot and reset under the lock so a setItem during the bind triggers another
            // pass.
            mDirtyFlags = 0;
        }
        LandscapeItem item = this.item;
        boolean itemIsLogoVisible = false;
        boolean itemIsPosterVisible = false;
        boolean itemIsRibbonVisible = false;
        boolean itemIsBadgeVisible = false;
        boolean titleVisible = false;
        boolean subtitleVisible = false;
        OverlayData overlays = null;
        Drawable itemLogoDrawable = null;
        String itemBackgroundUrl = null;
        Transformer<Context, String> itemTitleProvider = null;
        Transformer<Context, String> itemSubtitleProvider = null;
        Function0<Unit> itemOnContentClick = null;
        String itemTitleProviderInvokeContext = null;
        String itemSubtitleProviderInvokeContext = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // A null item leaves every flag false, so badge, ribbon, logo and poster are all
            // hidden, and every text, URL, drawable and action stays null.
            if (item != null) {
                // read item.overlays
                overlays = item.getOverlays();
                // read item.isLogoVisible
                itemIsLogoVisible = item.isLogoVisible();
                // read item.getLogoDrawable(getRoot().getContext())
                itemLogoDrawable = item.getLogoDrawable(getRoot().getContext());
                // read item.backgroundUrl
                itemBackgroundUrl = item.getBackgroundUrl();
                // read item.subtitleProvider
                itemSubtitleProvider = item.getSubtitleProvider();
                // read item.isPosterVisible
                itemIsPosterVisible = item.isPosterVisible();
                // read item.onContentClick
                itemOnContentClick = item.getOnContentClick();
                // read item.isRibbonVisible
                itemIsRibbonVisible = item.isRibbonVisible();
                // read item.titleProvider
                itemTitleProvider = item.getTitleProvider();
                // read item.isBadgeVisible
                itemIsBadgeVisible = item.isBadgeVisible();
            }

            // Each provider is called with the root view's context to produce its text; a missing
            // provider leaves the text null.
            if (itemSubtitleProvider != null) {
                // read item.subtitleProvider.invoke(getRoot().getContext())
                itemSubtitleProviderInvokeContext = itemSubtitleProvider.invoke(getRoot().getContext());
            }
            if (itemTitleProvider != null) {
                // read item.titleProvider.invoke(getRoot().getContext())
                itemTitleProviderInvokeContext = itemTitleProvider.invoke(getRoot().getContext());
            }

            // a missing text counts as not empty
            subtitleVisible = !(itemSubtitleProviderInvokeContext != null ? itemSubtitleProviderInvokeContext.isEmpty() : false);
            // Example: a title of "" gives isEmpty true, so titleVisible is false and the title is
            // gone; "Foo" or null gives true, so the view stays visible.
            titleVisible = !(itemTitleProviderInvokeContext != null ? itemTitleProviderInvokeContext.isEmpty() : false);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewVisibilityBindings.visibleOrGone(this.badgeView, itemIsBadgeVisible);
            ViewVisibilityBindings.visibleOrGone(this.ribbonView, itemIsRibbonVisible);
            ImageViewBindingAdapter.setImageDrawable(this.logoView, itemLogoDrawable);
            // The logo drawable is set even when the logo is then hidden.
            ViewVisibilityBindings.visibleOrGone(this.logoView, itemIsLogoVisible);
            ImageLoadingBindings.loadImage(this.backgroundImage, itemBackgroundUrl, false, null, null, 0.0F, null);
            // Binds the item's content-click action to the root; this is separate from the
            // OnClickListener attached below.
            DesignSystemBindingAdapters.bindTouchAction(this.mboundView0, itemOnContentClick);
            // The overlay binding receives the item's overlays, or null with a null item.
            this.included0.setItem(overlays);
            ViewVisibilityBindings.visibleOrGone(this.mboundView3, itemIsPosterVisible);
            TextViewBindingAdapter.setText(this.titleText, itemTitleProviderInvokeContext);
            ViewVisibilityBindings.visibleOrGone(this.titleText, titleVisible);
            TextViewBindingAdapter.setText(this.subtitleText, itemSubtitleProviderInvokeContext);
            ViewVisibilityBindings.visibleOrGone(this.subtitleText, subtitleVisible);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on a full refresh because the listener does not depend on the item; it
            // reads this.item when tapped.
            this.mboundView0.setOnClickListener(mCallback1);
            DesignSystemBindingAdapters.setupTouchFeedback(this.mboundView0, true, null, null, null, false);
        }
        // Runs the overlay binding now so both layouts reflect the same item.
        executeBindingsOn(included0);
    }

    /**
     * sourceId is not checked because this binding creates only one callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        LandscapeItem item = this.item;
        // item.onClick
        Function0<Unit> itemOnClick = null;



        // Reads the current item at click time; a null item or a null onClick makes the tap do
        // nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemOnClick = item.getOnClick();
            if (itemOnClick != null) {
                itemOnClick.invoke();
            }
        }
    }
}
